/*
 * Dagger factory for AppDatabase. It holds the Application provider and, on each get(), takes an
 * Application from it, calls DBTransactionModule.provideDb, and rejects a null result. The factory
 * stores no database, so any single-instance guarantee must come from scoping around it.
 */
package com.zallelia.model.preference.module;

import android.app.Application;

import com.zallelia.model.preference.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DBTransactionModule_ProvideDbFactory implements Factory<AppDatabase> {
  private final Provider<Application> applicationProvider;

  public DBTransactionModule_ProvideDbFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    // Each call builds a new database through provideDb, because nothing is cached here.
    return provideInstance(applicationProvider);
  }

  public static AppDatabase provideInstance(Provider<Application> applicationProvider) {
    // The Application is fetched from the provider on every call, not when the factory is
    // constructed.
    return proxyProvideDb(applicationProvider.get());
  }

  public static DBTransactionModule_ProvideDbFactory create(
      Provider<Application> applicationProvider) {
    return new DBTransactionModule_ProvideDbFactory(applicationProvider);
  }

  public static AppDatabase proxyProvideDb(Application application) {
    // Throws NullPointerException with this message if provideDb returns null.
    return Preconditions.checkNotNull(
        DBTransactionModule.provideDb(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

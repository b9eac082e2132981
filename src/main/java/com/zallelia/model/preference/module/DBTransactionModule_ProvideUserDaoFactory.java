/*
 * Dagger factory for UserDao. It holds a provider of AppDatabase and, on each get(), asks it for a
 * database, passes it to DBTransactionModule.provideUserDao, and rejects a null DAO. Whether the
 * same database comes back each time depends on that provider, not on this class.
 */
package com.zallelia.model.preference.module;

import com.zallelia.model.preference.local.AppDatabase;
import com.zallelia.model.preference.local.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DBTransactionModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DBTransactionModule_ProvideUserDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserDao get() {
    // Nothing is cached here, so every call asks the database provider again.
    return provideInstance(appDatabaseProvider);
  }

  public static UserDao provideInstance(Provider<AppDatabase> appDatabaseProvider) {
    return proxyProvideUserDao(appDatabaseProvider.get());
  }

  public static DBTransactionModule_ProvideUserDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DBTransactionModule_ProvideUserDaoFactory(appDatabaseProvider);
  }

  public static UserDao proxyProvideUserDao(AppDatabase appDatabase) {
    // A null DAO from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        DBTransactionModule.provideUserDao(appDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

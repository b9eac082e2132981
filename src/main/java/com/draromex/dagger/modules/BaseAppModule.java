/*
 * Holds the Application passed to its constructor and hands that same object to the Dagger graph
 * whenever an Application is requested.
 */
package com.draromex.dagger.modules;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import org.jetbrains.annotations.NotNull;

@Module
public class BaseAppModule {

  private Application application;

  public BaseAppModule(@NotNull Application application) {
    this.application = application;
  }

  @Provides
  @NotNull
  public Application provideApplication() {
    return application;
  }
}

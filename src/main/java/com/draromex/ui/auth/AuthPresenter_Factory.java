/*
 * Builds AuthPresenter objects for Dagger. get hands its stored model provider to provideInstance,
 * which constructs the presenter and then sets its model through BasePresenter_MembersInjector.
 * newAuthPresenter only constructs the presenter and never calls that model injection.
 */
package com.draromex.ui.auth;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthPresenter_Factory implements Factory<AuthPresenter> {
  private final Provider<AuthContract.Model> modelProvider;

  public AuthPresenter_Factory(Provider<AuthContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public AuthPresenter get() {
    return provideInstance(modelProvider);
  }

  public static AuthPresenter provideInstance(Provider<AuthContract.Model> modelProvider) {
    AuthPresenter instance = new AuthPresenter();
    // The provider is asked for a model on each presenter built, so every get call reads it again
    // instead of reusing an earlier value.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static AuthPresenter_Factory create(Provider<AuthContract.Model> modelProvider) {
    return new AuthPresenter_Factory(modelProvider);
  }

  public static AuthPresenter newAuthPresenter() {
    return new AuthPresenter();
  }
}

/*
 * Sets the model on an AuthPresenter that already exists. Each injectMembers call reads the model
 * provider and passes the value to BasePresenter_MembersInjector, which is the same step
 * AuthPresenter_Factory takes after constructing a presenter.
 */
package com.draromex.ui.auth;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthPresenter_MembersInjector implements MembersInjector<AuthPresenter> {
  private final Provider<AuthContract.Model> modelProvider;

  public AuthPresenter_MembersInjector(Provider<AuthContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<AuthPresenter> create(Provider<AuthContract.Model> modelProvider) {
    return new AuthPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(AuthPresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

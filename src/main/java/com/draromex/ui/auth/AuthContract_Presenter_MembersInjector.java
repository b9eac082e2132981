/*
 * Injects the model into any AuthContract.Presenter, fetching it from a Provider and handing it to
 * the base presenter's injectModel.
 */
package com.draromex.ui.auth;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthContract_Presenter_MembersInjector
    implements MembersInjector<AuthContract.Presenter> {
  private final Provider<AuthContract.Model> modelProvider;

  public AuthContract_Presenter_MembersInjector(Provider<AuthContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<AuthContract.Presenter> create(
      Provider<AuthContract.Model> modelProvider) {
    return new AuthContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(AuthContract.Presenter instance) {
    // The model is requested on each injection, so two presenters share a model only if its
    // binding is scoped.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

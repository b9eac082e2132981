/*
 * Injects a ResetPayPassContract.Model into a presenter of that contract through BasePresenter's
 * injectModel helper. The provider is stored at construction and read on every injectMembers call,
 * so each injection may receive a new model unless the provider is scoped.
 */
package com.draromex.ui.setting.password;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPayPassContract_Presenter_MembersInjector implements MembersInjector<ResetPayPassContract.Presenter> {
  private final Provider<ResetPayPassContract.Model> modelProvider;

  public ResetPayPassContract_Presenter_MembersInjector(
      Provider<ResetPayPassContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ResetPayPassContract.Presenter> create(
      Provider<ResetPayPassContract.Model> modelProvider) {
    return new ResetPayPassContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ResetPayPassContract.Presenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

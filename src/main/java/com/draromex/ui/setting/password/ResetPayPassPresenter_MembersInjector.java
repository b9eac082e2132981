/*
 * Sets the model on an existing ResetPayPassPresenter through BasePresenter's injectModel. The
 * provider is read once per injectMembers call, so each injection can receive a fresh model.
 */
package com.draromex.ui.setting.password;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPayPassPresenter_MembersInjector implements MembersInjector<ResetPayPassPresenter> {
  private final Provider<ResetPayPassContract.Model> modelProvider;

  public ResetPayPassPresenter_MembersInjector(Provider<ResetPayPassContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ResetPayPassPresenter> create(
      Provider<ResetPayPassContract.Model> modelProvider) {
    return new ResetPayPassPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ResetPayPassPresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

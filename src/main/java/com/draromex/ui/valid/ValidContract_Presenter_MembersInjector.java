/*
 * Injects the model into a ValidContract.Presenter. Each injectMembers call fetches a Model from
 * the provider and stores it through the BasePresenter setter. Only that base-class field is set,
 * so any fields a concrete presenter adds need their own injector.
 */
package com.draromex.ui.valid;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ValidContract_Presenter_MembersInjector
    implements MembersInjector<ValidContract.Presenter> {
  private final Provider<ValidContract.Model> modelProvider;

  public ValidContract_Presenter_MembersInjector(Provider<ValidContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ValidContract.Presenter> create(
      Provider<ValidContract.Model> modelProvider) {
    return new ValidContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ValidContract.Presenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

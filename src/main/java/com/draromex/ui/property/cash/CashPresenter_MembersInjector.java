/*
 * Sets the model on an already constructed CashPresenter, with the same write as
 * CashPresenter_Factory.provideInstance. Each call fetches a model anew from the provider.
 */
package com.draromex.ui.property.cash;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashPresenter_MembersInjector implements MembersInjector<CashPresenter> {
  private final Provider<CashContract.Model> modelProvider;

  public CashPresenter_MembersInjector(Provider<CashContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<CashPresenter> create(
      Provider<CashContract.Model> modelProvider) {
    return new CashPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(CashPresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

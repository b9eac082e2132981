/*
 * Gives a CashContract.Presenter its model. injectMembers calls get once per injection and stores
 * the result through BasePresenter's setter, which owns the model field.
 */
package com.draromex.ui.property.cash;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashContract_Presenter_MembersInjector implements MembersInjector<CashContract.Presenter> {
  private final Provider<CashContract.Model> modelProvider;

  public CashContract_Presenter_MembersInjector(Provider<CashContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<CashContract.Presenter> create(
      Provider<CashContract.Model> modelProvider) {
    return new CashContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(CashContract.Presenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

/*
 * Creates CashPresenter objects. get and provideInstance build the presenter with its no-argument
 * constructor and then store a model from the provider through BasePresenter's injector, before
 * returning it.
 */
package com.draromex.ui.property.cash;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CashPresenter_Factory implements Factory<CashPresenter> {
  private final Provider<CashContract.Model> modelProvider;

  public CashPresenter_Factory(Provider<CashContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public CashPresenter get() {
    return provideInstance(modelProvider);
  }

  public static CashPresenter provideInstance(Provider<CashContract.Model> modelProvider) {
    CashPresenter instance = new CashPresenter();
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static CashPresenter_Factory create(Provider<CashContract.Model> modelProvider) {
    return new CashPresenter_Factory(modelProvider);
  }

  /**
   * Returns a presenter whose model this code leaves unset; CashPresenter_MembersInjector can
   * supply it afterwards.
   */
  public static CashPresenter newCashPresenter() {
    return new CashPresenter();
  }
}

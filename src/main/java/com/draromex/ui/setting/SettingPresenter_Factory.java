/*
 * Builds SettingPresenter objects for Dagger: provideInstance calls the no-argument constructor
 * and then sets BasePresenter's model from the provider, so each get gives a new presenter with a
 * model fetched for it.
 */
package com.draromex.ui.setting;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final Provider<? extends SettingContract.Model> modelProvider;

  public SettingPresenter_Factory(Provider<? extends SettingContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public SettingPresenter get() {
    return provideInstance(modelProvider);
  }

  public static SettingPresenter provideInstance(Provider<? extends SettingContract.Model> modelProvider) {
    SettingPresenter instance = new SettingPresenter();
    // The model is set before any takeView, so initFirst, which runs on the first attach, can
    // already use it.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static SettingPresenter_Factory create(Provider<? extends SettingContract.Model> modelProvider) {
    return new SettingPresenter_Factory(modelProvider);
  }

  public static SettingPresenter newSettingPresenter() {
    return new SettingPresenter();
  }
}

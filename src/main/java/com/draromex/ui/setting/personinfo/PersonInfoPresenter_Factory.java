/*
 * Supplies PersonInfoPresenter instances. get delegates to provideInstance, which constructs the
 * presenter and injects its Model through BasePresenter_MembersInjector. Each call creates a new
 * presenter and fetches a model from the provider.
 */
package com.draromex.ui.setting.personinfo;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonInfoPresenter_Factory implements Factory<PersonInfoPresenter> {
  private final Provider<PersonInfoContract.Model> modelProvider;

  public PersonInfoPresenter_Factory(Provider<PersonInfoContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonInfoPresenter get() {
    return provideInstance(modelProvider);
  }

  public static PersonInfoPresenter provideInstance(
      Provider<PersonInfoContract.Model> modelProvider) {
    PersonInfoPresenter instance = new PersonInfoPresenter();
    // Only the model is set here; the presenter's view is left untouched.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static PersonInfoPresenter_Factory create(
      Provider<PersonInfoContract.Model> modelProvider) {
    return new PersonInfoPresenter_Factory(modelProvider);
  }

  /**
   * Skips injection, so the returned presenter has no model until one is injected.
   */
  public static PersonInfoPresenter newPersonInfoPresenter() {
    return new PersonInfoPresenter();
  }
}

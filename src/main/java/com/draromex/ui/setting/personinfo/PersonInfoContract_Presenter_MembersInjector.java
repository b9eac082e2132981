/*
 * Sets the model of a PersonInfoContract.Presenter. injectMembers pulls a Model from the provider
 * and hands it to BasePresenter_MembersInjector.injectModel. No view is injected here.
 */
package com.draromex.ui.setting.personinfo;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoContract_Presenter_MembersInjector implements MembersInjector<PersonInfoContract.Presenter> {
  private final Provider<PersonInfoContract.Model> modelProvider;

  public PersonInfoContract_Presenter_MembersInjector(
      Provider<PersonInfoContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<PersonInfoContract.Presenter> create(
      Provider<PersonInfoContract.Model> modelProvider) {
    return new PersonInfoContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(PersonInfoContract.Presenter instance) {
    // get() runs on each call, so each presenter receives whatever instance the provider yields at
    // that moment.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

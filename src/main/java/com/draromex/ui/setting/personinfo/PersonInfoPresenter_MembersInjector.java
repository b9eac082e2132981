/*
 * Injects the Model into an existing PersonInfoPresenter, the same single step
 * PersonInfoPresenter_Factory takes after construction. It differs from
 * PersonInfoContract_Presenter_MembersInjector only in the concrete type it accepts.
 */
package com.draromex.ui.setting.personinfo;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoPresenter_MembersInjector implements MembersInjector<PersonInfoPresenter> {
  private final Provider<PersonInfoContract.Model> modelProvider;

  public PersonInfoPresenter_MembersInjector(Provider<PersonInfoContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<PersonInfoPresenter> create(
      Provider<PersonInfoContract.Model> modelProvider) {
    return new PersonInfoPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(PersonInfoPresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

/*
 * Injects the Api into any PersonInfoContract.Model by fetching it from the provider when
 * injectMembers runs and passing it to BaseModel_MembersInjector.injectApiA. Only the base-class
 * Api field is covered here.
 */
package com.draromex.ui.setting.personinfo;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoContract_Model_MembersInjector implements MembersInjector<PersonInfoContract.Model> {
  private final Provider<Api> apiProvider;

  public PersonInfoContract_Model_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PersonInfoContract.Model> create(Provider<Api> apiProvider) {
    return new PersonInfoContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PersonInfoContract.Model instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}

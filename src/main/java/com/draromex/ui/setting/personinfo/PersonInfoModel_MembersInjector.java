/*
 * Injects the Api into an existing PersonInfoModel. It sets both the BaseModel field and the
 * model's own api field, the same two steps PersonInfoModel_Factory takes after construction.
 */
package com.draromex.ui.setting.personinfo;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoModel_MembersInjector implements MembersInjector<PersonInfoModel> {
  private final Provider<Api> apiProvider;

  public PersonInfoModel_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PersonInfoModel> create(Provider<Api> apiProvider) {
    return new PersonInfoModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PersonInfoModel instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Writes the field directly, so api must be visible within this package and cannot be private.
   */
  public static void injectApi(PersonInfoModel instance, Api api) {
    instance.api = api;
  }
}

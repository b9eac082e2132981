/*
 * Sets the Api dependency on any ValidContract.Model. Each injectMembers call takes one Api from
 * the provider and passes it to the BaseModel field setter. Only the field declared in BaseModel
 * is filled, and subclass fields are left untouched.
 */
package com.draromex.ui.valid;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ValidContract_Model_MembersInjector
    implements MembersInjector<ValidContract.Model> {
  private final Provider<Api> apiProvider;

  public ValidContract_Model_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ValidContract.Model> create(Provider<Api> apiProvider) {
    return new ValidContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ValidContract.Model instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}

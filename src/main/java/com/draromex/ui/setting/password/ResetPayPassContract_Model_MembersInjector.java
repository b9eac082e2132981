/*
 * Sets the Api on any ResetPayPassContract.Model through BaseModel's injectApiA helper, reading
 * the provider once per injectMembers call.
 */
package com.draromex.ui.setting.password;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPayPassContract_Model_MembersInjector implements MembersInjector<ResetPayPassContract.Model> {
  private final Provider<Api> apiProvider;

  public ResetPayPassContract_Model_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ResetPayPassContract.Model> create(Provider<Api> apiProvider) {
    return new ResetPayPassContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ResetPayPassContract.Model instance) {
    // Only the field declared in BaseModel is set here. ResetPayPassModel's own api field is
    // filled by ResetPayPassModel_MembersInjector instead.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}

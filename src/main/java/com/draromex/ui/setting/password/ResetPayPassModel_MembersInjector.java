/*
 * Injects both Api fields of a ResetPayPassModel: the one inherited from BaseModel and the model's
 * own api.
 */
package com.draromex.ui.setting.password;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPayPassModel_MembersInjector implements MembersInjector<ResetPayPassModel> {
  private final Provider<Api> apiProvider;

  public ResetPayPassModel_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ResetPayPassModel> create(Provider<Api> apiProvider) {
    return new ResetPayPassModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ResetPayPassModel instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    // Reads the provider again instead of reusing the value passed to injectApiA, so both fields
    // match only when the provider returns the same object.
    injectApi(instance, apiProvider.get());
  }

  /**
   * Also called directly by ResetPayPassModel_Factory.provideInstance, so changing how api is
   * assigned affects both paths.
   */
  public static void injectApi(ResetPayPassModel instance, Api api) {
    instance.api = api;
  }
}

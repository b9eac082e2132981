/*
 * Sets the Api field inherited from the base model on any UpdateContract.Model. Each injectMembers
 * call reads the provider once and hands the value to the base model's static setter.
 */
package com.draromex.ui.update;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;
import com.draromex.ui.update.UpdateContract.Model;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateContract_Model_MembersInjector implements MembersInjector<Model> {
  private final Provider<Api> apiProvider;

  public UpdateContract_Model_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<Model> create(Provider<Api> apiProvider) {
    return new UpdateContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(Model instance) {
    // Only the base field is touched here; a subclass that declares its own Api field needs its
    // own injector to fill that field.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}

/*
 * Fills both Api fields of a ValidModel that has already been constructed, the same two steps
 * ValidModel_Factory performs after construction. That factory also calls injectApi directly,
 * which is why injectApi writes the field without using the provider.
 */
package com.draromex.ui.valid;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ValidModel_MembersInjector
    implements MembersInjector<ValidModel> {
  private final Provider<Api> apiProvider;

  public ValidModel_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ValidModel> create(Provider<Api> apiProvider) {
    return new ValidModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ValidModel instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(ValidModel instance, Api api) {
    instance.api = api;
  }
}

/*
 * Injects a model's Api field: injectMembers fetches one Api from the provider and passes it to
 * injectApiA, which assigns the field directly. create only wraps the provider, with P chosen by
 * the caller.
 */
package com.draromex.base;

import com.zallelia.model.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Api of a model. The model factories call injectApiA directly.
 */
public final class BaseModel_MembersInjector<P> implements MembersInjector<BaseModel<P>> {
  private final Provider<Api> apiAProvider;

  public BaseModel_MembersInjector(Provider<Api> apiAProvider) {
    this.apiAProvider = apiAProvider;
  }

  public static <P> MembersInjector<BaseModel<P>> create(Provider<Api> apiAProvider) {
    return new BaseModel_MembersInjector<P>(apiAProvider);
  }

  @Override
  public void injectMembers(BaseModel<P> instance) {
    injectApiA(instance, apiAProvider.get());
  }

  public static <P> void injectApiA(BaseModel<P> instance, Api apiA) {
    instance.apiA = apiA;
  }
}

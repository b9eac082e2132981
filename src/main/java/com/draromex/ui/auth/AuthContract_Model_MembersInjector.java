/*
 * Injects the inherited Api field into any AuthContract.Model by fetching one Api from its
 * Provider and passing it to BaseModel_MembersInjector.injectApiA.
 */
package com.draromex.ui.auth;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthContract_Model_MembersInjector
    implements MembersInjector<AuthContract.Model> {
  private final Provider<Api> apiProvider;

  public AuthContract_Model_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AuthContract.Model> create(Provider<Api> apiProvider) {
    return new AuthContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AuthContract.Model instance) {
    // A new get happens on every injection, so whether models share one Api depends on how its
    // binding is scoped.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}

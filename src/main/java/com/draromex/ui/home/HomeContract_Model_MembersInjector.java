/*
 * Sets the Api on a HomeContract.Model after construction. The single Api provider is stored, and
 * injectMembers passes its value to BaseModel's injectApiA. That Api is then reachable from the
 * base class.
 */
package com.draromex.ui.home;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeContract_Model_MembersInjector
    implements MembersInjector<HomeContract.Model> {
  private final Provider<Api> api;

  public HomeContract_Model_MembersInjector(Provider<Api> api) {
    this.api = api;
  }

  public static MembersInjector<HomeContract.Model> create(Provider<Api> api) {
    return new HomeContract_Model_MembersInjector(api);
  }

  @Override
  public void injectMembers(HomeContract.Model instance) {
    BaseModel_MembersInjector.injectApiA(instance, api.get());
  }
}

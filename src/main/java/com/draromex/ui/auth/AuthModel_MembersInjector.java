/*
 * Injects an already constructed AuthModel. injectMembers sets the base model's Api through
 * injectApiA, then AuthModel's own api, dataQuery and userDao, each from its Provider.
 */
package com.draromex.ui.auth;

import com.zallelia.model.api.Api;
import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.local.UserDao;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthModel_MembersInjector implements MembersInjector<AuthModel> {
  private final Provider<Api> apiProvider;

  private final Provider<DataQuery> dataQueryProvider;

  private final Provider<UserDao> userDaoProvider;

  public AuthModel_MembersInjector(
      Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider,
      Provider<UserDao> userDaoProvider) {
    this.apiProvider = apiProvider;
    this.dataQueryProvider = dataQueryProvider;
    this.userDaoProvider = userDaoProvider;
  }

  public static MembersInjector<AuthModel> create(
      Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider,
      Provider<UserDao> userDaoProvider) {
    return new AuthModel_MembersInjector(apiProvider, dataQueryProvider, userDaoProvider);
  }

  @Override
  public void injectMembers(AuthModel instance) {
    // Same steps and order as AuthModel_Factory.provideInstance, so keep the two matched when
    // fields change.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    // This get call is separate from the one above, so the two Api fields match only if the
    // binding returns one shared instance.
    injectApi(instance, apiProvider.get());
    injectDataQuery(instance, dataQueryProvider.get());
    injectUserDao(instance, userDaoProvider.get());
  }

  /**
   * These static setters write fields directly, which requires the fields to be visible from this
   * package.
   */
  public static void injectApi(AuthModel instance, Api api) {
    instance.api = api;
  }

  public static void injectDataQuery(AuthModel instance, DataQuery dataQuery) {
    instance.dataQuery = dataQuery;
  }

  public static void injectUserDao(AuthModel instance, UserDao userDao) {
    instance.userDao = userDao;
  }
}

/*
 * Writes the injectable fields of an existing HomeModel, repeating the steps HomeModel_Factory
 * runs after construction. injectMembers sets the BaseModel Api first, then dataQuery, api,
 * apiTest and userDao, each from a provider stored at construction; api reuses the apiA provider.
 * The factory calls these same static inject methods, so a change to one of them affects both
 * paths.
 */
package com.draromex.ui.home;

import com.zallelia.model.api.Api;
import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.local.UserDao;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeModel_MembersInjector implements MembersInjector<HomeModel> {
  private final Provider<Api> apiA;

  private final Provider<DataQuery> dataQueryProvider;

  private final Provider<Api> apiTestProvider;

  private final Provider<UserDao> userDaoProvider;

  public HomeModel_MembersInjector(
      Provider<Api> apiA,
      Provider<DataQuery> dataQueryProvider,
      Provider<Api> apiTestProvider,
      Provider<UserDao> userDaoProvider) {
    this.apiA = apiA;
    this.dataQueryProvider = dataQueryProvider;
    this.apiTestProvider = apiTestProvider;
    this.userDaoProvider = userDaoProvider;
  }

  public static MembersInjector<HomeModel> create(
      Provider<Api> apiA,
      Provider<DataQuery> dataQueryProvider,
      Provider<Api> apiTestProvider,
      Provider<UserDao> userDaoProvider) {
    return new HomeModel_MembersInjector(apiA, dataQueryProvider, apiTestProvider, userDaoProvider);
  }

  @Override
  public void injectMembers(HomeModel instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiA.get());
    injectDataQuery(instance, dataQueryProvider.get());
    // Reuses apiA rather than a separate provider, so api and the base-class Api come from the
    // same binding.
    injectApi(instance, apiA.get());
    injectApiTest(instance, apiTestProvider.get());
    injectUserDao(instance, userDaoProvider.get());
  }

  /**
   * Plain field assignment, which requires HomeModel's field to be non-private and reachable from
   * this package.
   */
  public static void injectDataQuery(HomeModel instance, DataQuery dataQuery) {
    instance.dataQuery = dataQuery;
  }

  public static void injectApi(HomeModel instance, Api api) {
    instance.api = api;
  }

  public static void injectApiTest(HomeModel instance, Api apiTest) {
    instance.apiTest = apiTest;
  }

  public static void injectUserDao(HomeModel instance, UserDao userDao) {
    instance.userDao = userDao;
  }
}

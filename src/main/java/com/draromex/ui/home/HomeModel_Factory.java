/*
 * Builds a complete HomeModel on each get call. provideInstance creates it with the no-argument
 * constructor, then fills its BaseModel and own fields from four providers before returning it.
 * The apiA provider feeds both the base-class Api and the model's own api field, while apiTest has
 * its own provider. newHomeModel returns an instance with nothing injected, and create is the
 * static way to build this factory.
 */
package com.draromex.ui.home;

import com.zallelia.model.api.Api;
import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.local.UserDao;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModel_Factory implements Factory<HomeModel> {
  private final Provider<Api> apiA;

  private final Provider<DataQuery> dataQueryProvider;

  private final Provider<Api> apiTestProvider;

  private final Provider<UserDao> userDaoProvider;

  public HomeModel_Factory(
      Provider<Api> apiA,
      Provider<DataQuery> dataQueryProvider,
      Provider<Api> apiTestProvider,
      Provider<UserDao> userDaoProvider) {
    this.apiA = apiA;
    this.dataQueryProvider = dataQueryProvider;
    this.apiTestProvider = apiTestProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public HomeModel get() {
    return provideInstance(apiA, dataQueryProvider, apiTestProvider, userDaoProvider);
  }

  public static HomeModel provideInstance(
      Provider<Api> apiA,
      Provider<DataQuery> dataQueryProvider,
      Provider<Api> apiTestProvider,
      Provider<UserDao> userDaoProvider) {
    // The instance must exist before any field can be written. The base-class Api is set first,
    // then the model's own fields in a fixed order.
    HomeModel instance = new HomeModel();
    BaseModel_MembersInjector.injectApiA(instance, apiA.get());
    HomeModel_MembersInjector.injectDataQuery(instance, dataQueryProvider.get());
    // apiA.get() is called a second time here; if that binding is unscoped, api and the base-class
    // Api may be different objects.
    HomeModel_MembersInjector.injectApi(instance, apiA.get());
    HomeModel_MembersInjector.injectApiTest(instance, apiTestProvider.get());
    HomeModel_MembersInjector.injectUserDao(instance, userDaoProvider.get());
    return instance;
  }

  public static HomeModel_Factory create(
      Provider<Api> apiA,
      Provider<DataQuery> dataQueryProvider,
      Provider<Api> apiTestProvider,
      Provider<UserDao> userDaoProvider) {
    return new HomeModel_Factory(apiA, dataQueryProvider, apiTestProvider, userDaoProvider);
  }

  public static HomeModel newHomeModel() {
    return new HomeModel();
  }
}

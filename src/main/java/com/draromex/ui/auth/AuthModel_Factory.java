/*
 * Creates AuthModel instances for Dagger. provideInstance calls the no-argument constructor, then
 * fills the base-class Api field and AuthModel's own api, dataQuery and userDao fields from three
 * Providers.
 */
package com.draromex.ui.auth;

import com.zallelia.model.api.Api;
import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.local.UserDao;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthModel_Factory implements Factory<AuthModel> {
  private final Provider<Api> apiProvider;

  private final Provider<DataQuery> dataQueryProvider;

  private final Provider<UserDao> userDaoProvider;

  public AuthModel_Factory(
      Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider,
      Provider<UserDao> userDaoProvider) {
    this.apiProvider = apiProvider;
    this.dataQueryProvider = dataQueryProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public AuthModel get() {
    return provideInstance(apiProvider, dataQueryProvider, userDaoProvider);
  }

  public static AuthModel provideInstance(
      Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider,
      Provider<UserDao> userDaoProvider) {
    // The constructor runs before any injected field is set, so it must not rely on those fields.
    AuthModel instance = new AuthModel();
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    // apiProvider.get is called a second time here, so unless the Api binding is scoped, the base
    // field and this field may hold different objects.
    AuthModel_MembersInjector.injectApi(instance, apiProvider.get());
    AuthModel_MembersInjector.injectDataQuery(instance, dataQueryProvider.get());
    AuthModel_MembersInjector.injectUserDao(instance, userDaoProvider.get());
    return instance;
  }

  public static AuthModel_Factory create(
      Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider,
      Provider<UserDao> userDaoProvider) {
    return new AuthModel_Factory(apiProvider, dataQueryProvider, userDaoProvider);
  }

  /**
   * Returns a bare AuthModel with none of its fields injected.
   */
  public static AuthModel newAuthModel() {
    return new AuthModel();
  }
}

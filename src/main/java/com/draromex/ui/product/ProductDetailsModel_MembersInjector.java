/*
 * Sets the three dependencies of an existing ProductDetailsModel: the Api inherited from BaseModel
 * plus its own dataQuery and userDao fields. injectMembers pulls the values from the providers.
 * The static injectDataQuery and injectUserDao write a single field directly, and
 * ProductDetailsModel_Factory calls them as well.
 */
package com.draromex.ui.product;

import com.zallelia.model.api.Api;
import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.local.UserDao;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsModel_MembersInjector implements MembersInjector<ProductDetailsModel> {
  private final Provider<Api> apiProvider;

  private final Provider<DataQuery> dataQueryProvider;

  private final Provider<UserDao> userDaoProvider;

  public ProductDetailsModel_MembersInjector(Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider, Provider<UserDao> userDaoProvider) {
    this.apiProvider = apiProvider;
    this.dataQueryProvider = dataQueryProvider;
    this.userDaoProvider = userDaoProvider;
  }

  public static MembersInjector<ProductDetailsModel> create(Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider, Provider<UserDao> userDaoProvider) {
    return new ProductDetailsModel_MembersInjector(apiProvider, dataQueryProvider, userDaoProvider);
  }

  @Override
  public void injectMembers(ProductDetailsModel instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    injectDataQuery(instance, dataQueryProvider.get());
    injectUserDao(instance, userDaoProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible from this package, which rules out
   * making it private.
   */
  public static void injectDataQuery(ProductDetailsModel instance, DataQuery dataQuery) {
    instance.dataQuery = dataQuery;
  }

  public static void injectUserDao(ProductDetailsModel instance, UserDao userDao) {
    instance.userDao = userDao;
  }
}

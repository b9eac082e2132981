/*
 * Builds ProductDetailsModel instances for Dagger. get() delegates to provideInstance, which
 * constructs the model and then sets its Api, DataQuery and UserDao fields in that order through
 * the member injectors. newProductDetailsModel returns a bare instance with none of those fields
 * set.
 */
package com.draromex.ui.product;

import com.zallelia.model.api.Api;
import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.local.UserDao;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailsModel_Factory implements Factory<ProductDetailsModel> {
  private final Provider<Api> apiProvider;

  private final Provider<DataQuery> dataQueryProvider;

  private final Provider<UserDao> userDaoProvider;

  public ProductDetailsModel_Factory(Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider, Provider<UserDao> userDaoProvider) {
    this.apiProvider = apiProvider;
    this.dataQueryProvider = dataQueryProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public ProductDetailsModel get() {
    return provideInstance(apiProvider, dataQueryProvider, userDaoProvider);
  }

  /**
   * Requests one value from each provider per call. The fields are set after construction, so the
   * model's constructor cannot use them.
   */
  public static ProductDetailsModel provideInstance(Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider, Provider<UserDao> userDaoProvider) {
    ProductDetailsModel instance = new ProductDetailsModel();
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    ProductDetailsModel_MembersInjector.injectDataQuery(instance, dataQueryProvider.get());
    ProductDetailsModel_MembersInjector.injectUserDao(instance, userDaoProvider.get());
    return instance;
  }

  public static ProductDetailsModel_Factory create(Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider, Provider<UserDao> userDaoProvider) {
    return new ProductDetailsModel_Factory(apiProvider, dataQueryProvider, userDaoProvider);
  }

  public static ProductDetailsModel newProductDetailsModel() {
    return new ProductDetailsModel();
  }
}

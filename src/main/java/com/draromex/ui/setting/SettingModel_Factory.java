/*
 * Builds SettingModel objects for Dagger: get passes the three stored providers to the static
 * provideInstance, which calls the no-argument constructor and then fills the fields through the
 * setters of BaseModel_MembersInjector and SettingModel_MembersInjector. Each get call yields a
 * new model.
 */
package com.draromex.ui.setting;

import com.zallelia.model.api.Api;
import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.local.UserDao;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SettingModel with its no-argument constructor, then sets every field in the same order as
 * SettingModel_MembersInjector.
 */
public final class SettingModel_Factory implements Factory<SettingModel> {
  private final Provider<Api> apiProvider;

  private final Provider<DataQuery> dataQueryProvider;

  private final Provider<UserDao> userDaoProvider;

  public SettingModel_Factory(
      Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider,
      Provider<UserDao> userDaoProvider) {
    this.apiProvider = apiProvider;
    this.dataQueryProvider = dataQueryProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public SettingModel get() {
    return provideInstance(apiProvider, dataQueryProvider, userDaoProvider);
  }

  public static SettingModel provideInstance(
      Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider,
      Provider<UserDao> userDaoProvider) {
    SettingModel instance = new SettingModel();
    // apiProvider.get() runs twice, once for BaseModel's apiA and once for api, so both fields
    // hold the same Api only if that provider hands back one instance.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    SettingModel_MembersInjector.injectApi(instance, apiProvider.get());
    SettingModel_MembersInjector.injectDataQuery(instance, dataQueryProvider.get());
    SettingModel_MembersInjector.injectUserDao(instance, userDaoProvider.get());
    return instance;
  }

  public static SettingModel_Factory create(
      Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider,
      Provider<UserDao> userDaoProvider) {
    return new SettingModel_Factory(apiProvider, dataQueryProvider, userDaoProvider);
  }

  /**
   * Returns the model with no fields set, so anything that reads them needs them injected first.
   */
  public static SettingModel newSettingModel() {
    return new SettingModel();
  }
}

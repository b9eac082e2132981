package com.draromex.ui.setting;

import com.zallelia.model.api.Api;
import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.local.UserDao;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field order is BaseModel's apiA, then api, dataQuery and userDao. SettingModel_Factory repeats this
 * order, so keep both in step.
 */
public final class SettingModel_MembersInjector implements MembersInjector<SettingModel> {
  private final Provider<Api> apiProvider;

  private final Provider<DataQuery> dataQueryProvider;

  private final Provider<UserDao> userDaoProvider;

  public SettingModel_MembersInjector(
      Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider,
      Provider<UserDao> userDaoProvider) {
    this.apiProvider = apiProvider;
    this.dataQueryProvider = dataQueryProvider;
    this.userDaoProvider = userDaoProvider;
  }

  public static MembersInjector<SettingModel> create(
      Provider<Api> apiProvider,
      Provider<DataQuery> dataQueryProvider,
      Provider<UserDao> userDaoProvider) {
    return new SettingModel_MembersInjector(apiProvider, dataQueryProvider, userDaoProvider);
  }

  @Override
  public void injectMembers(SettingModel instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    injectApi(instance, apiProvider.get());
    injectDataQuery(instance, dataQueryProvider.get());
    injectUserDao(instance, userDaoProvider.get());
  }

  /**
   * Static setters that SettingModel_Factory reuses. They write fields directly, so those fields must
   * stay visible within this package.
   */
  public static void injectApi(SettingModel instance, Api api) {
    instance.api = api;
  }

  public static void injectDataQuery(SettingModel instance, DataQuery dataQuery) {
    instance.dataQuery = dataQuery;
  }

  public static void injectUserDao(SettingModel instance, UserDao userDao) {
    instance.userDao = userDao;
  }
}

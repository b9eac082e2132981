/*
 * Builds PersonInfoModel instances for Dagger. get delegates to provideInstance, which constructs
 * the model and then sets its Api twice: once through the BaseModel setter and once through
 * PersonInfoModel's own api field.
 */
package com.draromex.ui.setting.personinfo;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonInfoModel_Factory implements Factory<PersonInfoModel> {
  private final Provider<Api> apiProvider;

  public PersonInfoModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PersonInfoModel get() {
    return provideInstance(apiProvider);
  }

  public static PersonInfoModel provideInstance(Provider<Api> apiProvider) {
    PersonInfoModel instance = new PersonInfoModel();
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    // apiProvider.get() is called separately for each setter, so with an unscoped provider the two
    // fields may hold different Api objects.
    PersonInfoModel_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static PersonInfoModel_Factory create(Provider<Api> apiProvider) {
    return new PersonInfoModel_Factory(apiProvider);
  }

  /**
   * Returns a bare model with no Api injected.
   */
  public static PersonInfoModel newPersonInfoModel() {
    return new PersonInfoModel();
  }
}

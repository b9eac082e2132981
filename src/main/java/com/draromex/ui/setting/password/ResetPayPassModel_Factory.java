/*
 * Builds ResetPayPassModel objects. get delegates to provideInstance, which creates the model and
 * then sets both its BaseModel Api field and its own api field from the same provider.
 */
package com.draromex.ui.setting.password;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPayPassModel_Factory implements Factory<ResetPayPassModel> {
  private final Provider<Api> apiProvider;

  public ResetPayPassModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ResetPayPassModel get() {
    return provideInstance(apiProvider);
  }

  public static ResetPayPassModel provideInstance(Provider<Api> apiProvider) {
    ResetPayPassModel instance = new ResetPayPassModel();
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    // apiProvider.get() is called a second time, so with an unscoped provider the two fields can
    // hold different Api objects.
    ResetPayPassModel_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static ResetPayPassModel_Factory create(Provider<Api> apiProvider) {
    return new ResetPayPassModel_Factory(apiProvider);
  }

  /**
   * Returns a model with no Api set; a caller of this method must inject it before any request
   * uses the api.
   */
  public static ResetPayPassModel newResetPayPassModel() {
    return new ResetPayPassModel();
  }
}

/*
 * Builds ValidModel instances for Dagger: get delegates to provideInstance, which constructs the
 * model and fills both of its Api fields. newValidModel returns a bare instance with neither field
 * set.
 */
package com.draromex.ui.valid;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ValidModel_Factory implements Factory<ValidModel> {
  private final Provider<Api> apiProvider;

  public ValidModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ValidModel get() {
    return provideInstance(apiProvider);
  }

  public static ValidModel provideInstance(Provider<Api> apiProvider) {
    ValidModel instance = new ValidModel();
    // The provider is asked twice, once for the BaseModel field and once for ValidModel's own api
    // field, so an unscoped provider may put two different Api objects in them.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    ValidModel_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static ValidModel_Factory create(Provider<Api> apiProvider) {
    return new ValidModel_Factory(apiProvider);
  }

  public static ValidModel newValidModel() {
    return new ValidModel();
  }
}

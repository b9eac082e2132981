/*
 * Builds UpdateModel instances that carry two Api references: one inherited from BaseModel and one
 * declared on UpdateModel itself. Each is filled from its own provider, base field first. get()
 * delegates to provideInstance, so both paths wire the model the same way.
 */
package com.draromex.ui.update;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateModel_Factory implements Factory<UpdateModel> {
  // Feeds the field declared in BaseModel.
  private final Provider<Api> baseApiProvider;

  // Feeds the api field declared on UpdateModel.
  private final Provider<Api> apiProvider;

  public UpdateModel_Factory(Provider<Api> baseApiProvider, Provider<Api> apiProvider) {
    this.baseApiProvider = baseApiProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UpdateModel get() {
    return provideInstance(baseApiProvider, apiProvider);
  }

  // Reads each provider once per call; the two providers may return the same object or different
  // ones, and nothing here requires either.
  public static UpdateModel provideInstance(Provider<Api> baseApiProvider,
      Provider<Api> apiProvider) {
    UpdateModel instance = new UpdateModel();
    BaseModel_MembersInjector.injectApiA(instance, baseApiProvider.get());
    UpdateModel_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static UpdateModel_Factory create(Provider<Api> baseApiProvider,
      Provider<Api> apiProvider) {
    return new UpdateModel_Factory(baseApiProvider, apiProvider);
  }

  // Leaves both Api fields unset, so the caller must inject before use.
  public static UpdateModel newUpdateModel() {
    return new UpdateModel();
  }
}

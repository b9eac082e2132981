/*
 * Fills the two Api fields of an existing UpdateModel. injectMembers first writes the inherited
 * base field through the base injector, then the model's own api field through the local static
 * setter. That setter is also used by UpdateModel_Factory, so construction and later injection
 * write the field in the same way.
 */
package com.draromex.ui.update;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateModel_MembersInjector implements MembersInjector<UpdateModel> {
  private final Provider<Api> baseApiProvider;

  private final Provider<Api> apiProvider;

  public UpdateModel_MembersInjector(Provider<Api> baseApiProvider, Provider<Api> apiProvider) {
    this.baseApiProvider = baseApiProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<UpdateModel> create(Provider<Api> baseApiProvider,
      Provider<Api> apiProvider) {
    return new UpdateModel_MembersInjector(baseApiProvider, apiProvider);
  }

  @Override
  public void injectMembers(UpdateModel instance) {
    BaseModel_MembersInjector.injectApiA(instance, baseApiProvider.get());
    // Runs after the base field so that, as in the factory, the superclass fields are filled
    // first.
    injectApi(instance, apiProvider.get());
  }

  // Writes the field directly, which only compiles while UpdateModel.api stays visible to this
  // package.
  public static void injectApi(UpdateModel instance, Api api) {
    instance.api = api;
  }
}

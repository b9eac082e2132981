/*
 * Builds TemplateModel instances in two steps: it calls the no-argument constructor, then sets the
 * inherited Api field from the provider. get() delegates to the static provideInstance, so both
 * paths produce the same result.
 */
package com.draromex.ui.template;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplateModel_Factory implements Factory<TemplateModel> {
  private final Provider<Api> apiProvider;

  public TemplateModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TemplateModel get() {
    return provideInstance(apiProvider);
  }

  // Each call creates a new model and reads the provider once, so a single Api is never shared
  // through this factory alone.
  public static TemplateModel provideInstance(Provider<Api> apiProvider) {
    TemplateModel instance = new TemplateModel();
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    return instance;
  }

  public static TemplateModel_Factory create(Provider<Api> apiProvider) {
    return new TemplateModel_Factory(apiProvider);
  }

  // Returns a bare model with the Api field left unset; the caller must inject it before use.
  public static TemplateModel newTemplateModel() {
    return new TemplateModel();
  }
}

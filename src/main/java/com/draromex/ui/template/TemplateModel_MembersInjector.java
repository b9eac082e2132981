/*
 * Sets the Api field inherited from BaseModel on an already constructed TemplateModel. It reads
 * the provider on every injectMembers call and passes the value to the base injector's static
 * setter.
 */
package com.draromex.ui.template;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplateModel_MembersInjector implements MembersInjector<TemplateModel> {
  private final Provider<Api> apiProvider;

  public TemplateModel_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<TemplateModel> create(Provider<Api> apiProvider) {
    return new TemplateModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(TemplateModel instance) {
    // Same assignment as the factory's provideInstance, but for an instance built elsewhere.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}

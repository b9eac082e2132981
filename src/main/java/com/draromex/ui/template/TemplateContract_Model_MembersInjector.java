/*
 * Sets the Api field inherited from the base model on any TemplateContract.Model, taking a fresh
 * value from the provider on each injectMembers call.
 */
package com.draromex.ui.template;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;
import com.draromex.ui.template.TemplateContract.Model;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplateContract_Model_MembersInjector implements MembersInjector<Model> {
  private final Provider<Api> apiProvider;

  public TemplateContract_Model_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<Model> create(Provider<Api> apiProvider) {
    return new TemplateContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(Model instance) {
    // The field is declared in BaseModel, so the base injector's static setter does the assignment
    // rather than a direct write here.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}

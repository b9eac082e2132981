/*
 * Sets the model field inherited from BasePresenter on an existing TemplatePresenter. Each
 * injectMembers call reads the provider once and delegates the write to the base presenter's
 * static setter.
 */
package com.draromex.ui.template;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.template.TemplateContract.Model;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplatePresenter_MembersInjector implements MembersInjector<TemplatePresenter> {
  private final Provider<Model> modelProvider;

  public TemplatePresenter_MembersInjector(Provider<Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TemplatePresenter> create(Provider<Model> modelProvider) {
    return new TemplatePresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(TemplatePresenter instance) {
    // Runs again in full on every call, so repeated injection replaces the model with whatever the
    // provider returns at that moment.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

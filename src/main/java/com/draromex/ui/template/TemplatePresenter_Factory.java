/*
 * Builds TemplatePresenter instances: a no-argument construction followed by setting the model
 * field inherited from BasePresenter with a value read from the provider. get() and the static
 * provideInstance share one path, so a graph and a direct caller get identically wired presenters.
 */
package com.draromex.ui.template;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.template.TemplateContract.Model;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplatePresenter_Factory implements Factory<TemplatePresenter> {
  private final Provider<Model> modelProvider;

  public TemplatePresenter_Factory(Provider<Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public TemplatePresenter get() {
    return provideInstance(modelProvider);
  }

  // A new presenter and a new provider read on each call; whether the model is shared depends on
  // the provider's scope.
  public static TemplatePresenter provideInstance(Provider<Model> modelProvider) {
    TemplatePresenter instance = new TemplatePresenter();
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static TemplatePresenter_Factory create(Provider<Model> modelProvider) {
    return new TemplatePresenter_Factory(modelProvider);
  }

  // Returns a presenter with no model set, so the caller must run member injection before the
  // presenter touches its model.
  public static TemplatePresenter newTemplatePresenter() {
    return new TemplatePresenter();
  }
}

/*
 * Gives any TemplateContract.Presenter its model. Each injectMembers call reads the provider once
 * and passes the result to the base presenter's static setter, because the model field is declared
 * on BasePresenter.
 */
package com.draromex.ui.template;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.template.TemplateContract.Model;
import com.draromex.ui.template.TemplateContract.Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplateContract_Presenter_MembersInjector implements MembersInjector<Presenter> {
  private final Provider<Model> modelProvider;

  public TemplateContract_Presenter_MembersInjector(Provider<Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  // Static constructor wrapper that lets callers build the injector without naming the class's
  // constructor.
  public static MembersInjector<Presenter> create(Provider<Model> modelProvider) {
    return new TemplateContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(Presenter instance) {
    // A new provider read happens per call, so injecting the same presenter twice may replace its
    // model with a different instance.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

/*
 * Injects the shared HomeContract.Model into an IntelligencePresenter. One provider is stored at
 * construction, and each injectMembers call asks it for a model and writes it through
 * BasePresenter's injector. The model field stays unset until this runs.
 */
package com.draromex.ui.home;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeContract_IntelligencePresenter_MembersInjector
    implements MembersInjector<HomeContract.IntelligencePresenter> {
  private final Provider<HomeContract.Model> model;

  public HomeContract_IntelligencePresenter_MembersInjector(Provider<HomeContract.Model> model) {
    this.model = model;
  }

  public static MembersInjector<HomeContract.IntelligencePresenter> create(
      Provider<HomeContract.Model> model) {
    return new HomeContract_IntelligencePresenter_MembersInjector(model);
  }

  @Override
  public void injectMembers(HomeContract.IntelligencePresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, model.get());
  }
}

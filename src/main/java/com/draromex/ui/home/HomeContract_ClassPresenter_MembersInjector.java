/*
 * Injects the shared HomeContract.Model into a ClassPresenter. The single provider given to the
 * constructor or create is kept, and injectMembers takes a model from it and sets it through the
 * BasePresenter injector. The presenter relies on this before loading categories.
 */
package com.draromex.ui.home;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeContract_ClassPresenter_MembersInjector
    implements MembersInjector<HomeContract.ClassPresenter> {
  private final Provider<HomeContract.Model> model;

  public HomeContract_ClassPresenter_MembersInjector(Provider<HomeContract.Model> model) {
    this.model = model;
  }

  public static MembersInjector<HomeContract.ClassPresenter> create(
      Provider<HomeContract.Model> model) {
    return new HomeContract_ClassPresenter_MembersInjector(model);
  }

  @Override
  public void injectMembers(HomeContract.ClassPresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, model.get());
  }
}

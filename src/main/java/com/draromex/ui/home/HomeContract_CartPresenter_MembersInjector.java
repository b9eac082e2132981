/*
 * Supplies the model to a CartPresenter after the presenter is built. One provider of
 * HomeContract.Model is stored, and each injectMembers call takes a model from it and writes it
 * through BasePresenter's injector. This must run before the presenter uses its model.
 */
package com.draromex.ui.home;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeContract_CartPresenter_MembersInjector
    implements MembersInjector<HomeContract.CartPresenter> {
  private final Provider<HomeContract.Model> model;

  public HomeContract_CartPresenter_MembersInjector(Provider<HomeContract.Model> model) {
    this.model = model;
  }

  public static MembersInjector<HomeContract.CartPresenter> create(
      Provider<HomeContract.Model> model) {
    return new HomeContract_CartPresenter_MembersInjector(model);
  }

  @Override
  public void injectMembers(HomeContract.CartPresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, model.get());
  }
}

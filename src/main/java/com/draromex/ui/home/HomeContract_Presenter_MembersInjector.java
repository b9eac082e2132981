/*
 * Gives the plain home Presenter its model. One provider of HomeContract.Model is stored, and
 * injectMembers takes a value from it and writes it through BasePresenter's injector. The write
 * must happen before loadBg or any other model call.
 */
package com.draromex.ui.home;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeContract_Presenter_MembersInjector
    implements MembersInjector<HomeContract.Presenter> {
  private final Provider<HomeContract.Model> model;

  public HomeContract_Presenter_MembersInjector(Provider<HomeContract.Model> model) {
    this.model = model;
  }

  public static MembersInjector<HomeContract.Presenter> create(
      Provider<HomeContract.Model> model) {
    return new HomeContract_Presenter_MembersInjector(model);
  }

  @Override
  public void injectMembers(HomeContract.Presenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, model.get());
  }
}

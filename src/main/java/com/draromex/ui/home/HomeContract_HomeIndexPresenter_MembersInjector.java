/*
 * Gives a HomeIndexPresenter its model after construction. The constructor or create stores one
 * Model provider, and injectMembers takes a value from it and hands it to BasePresenter's
 * injector. The model field stays unset until this call has run on the instance.
 */
package com.draromex.ui.home;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeContract_HomeIndexPresenter_MembersInjector
    implements MembersInjector<HomeContract.HomeIndexPresenter> {
  private final Provider<HomeContract.Model> model;

  public HomeContract_HomeIndexPresenter_MembersInjector(Provider<HomeContract.Model> model) {
    this.model = model;
  }

  public static MembersInjector<HomeContract.HomeIndexPresenter> create(
      Provider<HomeContract.Model> model) {
    return new HomeContract_HomeIndexPresenter_MembersInjector(model);
  }

  @Override
  public void injectMembers(HomeContract.HomeIndexPresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, model.get());
  }
}

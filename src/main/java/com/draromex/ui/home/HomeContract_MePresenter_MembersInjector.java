/*
 * Sets the model on a MePresenter after it is created. The one Model provider from the constructor
 * or create is stored, and injectMembers writes its value through the BasePresenter injector.
 * Loading user data needs the model, so this must run first.
 */
package com.draromex.ui.home;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeContract_MePresenter_MembersInjector
    implements MembersInjector<HomeContract.MePresenter> {
  private final Provider<HomeContract.Model> model;

  public HomeContract_MePresenter_MembersInjector(Provider<HomeContract.Model> model) {
    this.model = model;
  }

  public static MembersInjector<HomeContract.MePresenter> create(
      Provider<HomeContract.Model> model) {
    return new HomeContract_MePresenter_MembersInjector(model);
  }

  @Override
  public void injectMembers(HomeContract.MePresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, model.get());
  }
}

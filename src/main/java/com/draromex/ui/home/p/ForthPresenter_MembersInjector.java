/*
 * Sets the HomeContract.Model on a ForthPresenter that already exists, using the same injectModel
 * step the matching factory applies right after construction.
 */
package com.draromex.ui.home.p;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.home.HomeContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForthPresenter_MembersInjector implements MembersInjector<ForthPresenter> {
  private final Provider<HomeContract.Model> modelProvider;

  public ForthPresenter_MembersInjector(Provider<HomeContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ForthPresenter> create(Provider<HomeContract.Model> modelProvider) {
    return new ForthPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ForthPresenter instance) {
    // The provider is asked on every call, so injecting the same presenter twice can assign a
    // different model each time.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

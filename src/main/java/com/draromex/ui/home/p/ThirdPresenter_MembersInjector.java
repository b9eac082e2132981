/*
 * Sets the HomeContract.Model on an existing ThirdPresenter by passing the provider's current
 * value to BasePresenter_MembersInjector.injectModel.
 */
package com.draromex.ui.home.p;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.home.HomeContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThirdPresenter_MembersInjector implements MembersInjector<ThirdPresenter> {
  private final Provider<HomeContract.Model> modelProvider;

  public ThirdPresenter_MembersInjector(Provider<HomeContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ThirdPresenter> create(
      Provider<HomeContract.Model> modelProvider) {
    return new ThirdPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ThirdPresenter instance) {
    // Each call asks the provider again, so re-injecting may replace the model with a different
    // one.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

/*
 * Supplies ThirdPresenter objects to Dagger: get() delegates to provideInstance, which calls the
 * no-argument constructor and then sets a HomeContract.Model obtained from the stored provider.
 */
package com.draromex.ui.home.p;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.home.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdPresenter_Factory implements Factory<ThirdPresenter> {
  private final Provider<HomeContract.Model> modelProvider;

  public ThirdPresenter_Factory(Provider<HomeContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ThirdPresenter get() {
    return provideInstance(modelProvider);
  }

  public static ThirdPresenter provideInstance(Provider<HomeContract.Model> modelProvider) {
    ThirdPresenter instance = new ThirdPresenter();
    // Happens after construction, so the model is unset during the constructor.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static ThirdPresenter_Factory create(Provider<HomeContract.Model> modelProvider) {
    return new ThirdPresenter_Factory(modelProvider);
  }

  /**
   * Constructs without injection; the model remains unset until assigned separately.
   */
  public static ThirdPresenter newThirdPresenter() {
    return new ThirdPresenter();
  }
}

/*
 * Sets the model on an existing ValidPresenter by fetching one from the provider on each
 * injectMembers call and passing it to the BasePresenter setter. This matches the injection step
 * ValidPresenter_Factory performs after constructing a presenter.
 */
package com.draromex.ui.valid;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ValidPresenter_MembersInjector
    implements MembersInjector<ValidPresenter> {
  private final Provider<ValidContract.Model> modelProvider;

  public ValidPresenter_MembersInjector(Provider<ValidContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ValidPresenter> create(
      Provider<ValidContract.Model> modelProvider) {
    return new ValidPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ValidPresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

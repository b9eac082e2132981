/*
 * Supplies the model to an existing StartContract.Presenter through
 * BasePresenter_MembersInjector.injectModel. The provider is typed to the abstract
 * StartContract.Model, so the bound implementation decides which model arrives. modelProvider is
 * read again for each injectMembers call.
 */
package com.draromex.ui.start;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartContract_Presenter_MembersInjector implements MembersInjector<StartContract.Presenter> {
  private final Provider<StartContract.Model> modelProvider;

  public StartContract_Presenter_MembersInjector(Provider<StartContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<StartContract.Presenter> create(
      Provider<StartContract.Model> modelProvider) {
    return new StartContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(StartContract.Presenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

/*
 * Gives any UpdateContract.Presenter its model. Each injectMembers call reads the provider once
 * and passes the value to the base presenter's static setter, which owns the field.
 */
package com.draromex.ui.update;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.update.UpdateContract.Model;
import com.draromex.ui.update.UpdateContract.Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateContract_Presenter_MembersInjector implements MembersInjector<Presenter> {
  private final Provider<Model> modelProvider;

  public UpdateContract_Presenter_MembersInjector(Provider<Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  // Static wrapper around the constructor, matching the create pattern used by the other
  // injectors.
  public static MembersInjector<Presenter> create(Provider<Model> modelProvider) {
    return new UpdateContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(Presenter instance) {
    // Repeated injection takes a new provider value each time, so it can swap the presenter's
    // model.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

/*
 * Sets the model field inherited from BasePresenter on an existing UpdatePresenter. Each
 * injectMembers call reads the provider once and passes the value to the base presenter's static
 * setter.
 */
package com.draromex.ui.update;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.update.UpdateContract.Model;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdatePresenter_MembersInjector implements MembersInjector<UpdatePresenter> {
  private final Provider<Model> modelProvider;

  public UpdatePresenter_MembersInjector(Provider<Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<UpdatePresenter> create(Provider<Model> modelProvider) {
    return new UpdatePresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(UpdatePresenter instance) {
    // Injecting the same presenter again re-reads the provider and overwrites the model.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}

/*
 * Injects a presenter's model: injectMembers takes one model from the provider and hands it to
 * injectModel, which assigns the protected field. Each injection calls get() anew, so each
 * presenter gets whatever instance the provider yields, and create only wraps the provider.
 */
package com.draromex.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the model of a presenter. The presenter factories call injectModel directly.
 */
public final class BasePresenter_MembersInjector<V extends BaseView, M extends BaseModel>
    implements MembersInjector<BasePresenter<V, M>> {
  private final Provider<M> modelProvider;

  public BasePresenter_MembersInjector(Provider<M> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static <V extends BaseView, M extends BaseModel> MembersInjector<BasePresenter<V, M>> create(
      Provider<M> modelProvider) {
    return new BasePresenter_MembersInjector<V, M>(modelProvider);
  }

  @Override
  public void injectMembers(BasePresenter<V, M> instance) {
    injectModel(instance, modelProvider.get());
  }

  public static <V extends BaseView, M extends BaseModel> void injectModel(
      BasePresenter<V, M> instance, M model) {
    instance.model = model;
  }
}

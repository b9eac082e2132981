/*
 * Fills the dependency fields of an existing TemplateActivity from three providers supplied at
 * construction. Each injectMembers call reads each provider once and hands the value to a static
 * setter on the matching superclass injector. The support and framework fragment dispatchers are
 * set first, then the presenter declared on the inject activity base. No null check happens here,
 * so whatever a provider returns is stored as is.
 */
package com.draromex.ui.template;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplateActivity_MembersInjector implements MembersInjector<TemplateActivity> {
  // Read on every injectMembers call, so whether two activities share a dispatcher depends on how
  // this provider is scoped, not on this class.
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<TemplateContract.Presenter> presenterProvider;

  // Only stores the providers; nothing is read until injectMembers runs.
  public TemplateActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<TemplateContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  // Static entry point that wraps the three providers in a new injector, with the same argument
  // order as the constructor.
  public static MembersInjector<TemplateActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<TemplateContract.Presenter> presenterProvider) {
    return new TemplateActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TemplateActivity instance) {
    // The base activity's fragment injectors go in before the presenter, so fields from the top of
    // the class chain are filled first.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}

/*
 * Fills the injectable fields of an AuthActivity from seven Providers. injectMembers first sets
 * the two fragment injectors inherited from the Dagger support activity, then the presenter
 * declared on the base inject activity. Last, it assigns four fragment instances straight into
 * AuthActivity's fields. Each Provider is queried once per injectMembers call.
 */
package com.draromex.ui.auth;

import android.support.v4.app.Fragment;

import com.draromex.ui.auth.fragment.ConfigurePassFragment;
import com.draromex.ui.auth.fragment.LoginFragment;
import com.draromex.ui.auth.fragment.RegisterFragment;
import com.draromex.ui.auth.fragment.ResetFragment;
import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  /**
   * Supplies the injector for support-library fragments, while the next field covers framework
   * android.app.Fragment instances.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  /**
   * Supplies the presenter, which is set through
   * BaseInjectActivity_MembersInjector.injectMPresenter.
   */
  private final Provider<AuthContract.Presenter> presenterProvider;

  /**
   * The four fragment Providers feed lfrag, rfrag, cfrag and refrag respectively.
   */
  private final Provider<LoginFragment> lfragProvider;

  private final Provider<RegisterFragment> rfragProvider;

  private final Provider<ConfigurePassFragment> cfragProvider;

  private final Provider<ResetFragment> refragProvider;

  public AuthActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<AuthContract.Presenter> presenterProvider,
      Provider<LoginFragment> lfragProvider,
      Provider<RegisterFragment> rfragProvider,
      Provider<ConfigurePassFragment> cfragProvider,
      Provider<ResetFragment> refragProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.lfragProvider = lfragProvider;
    this.rfragProvider = rfragProvider;
    this.cfragProvider = cfragProvider;
    this.refragProvider = refragProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, so keep both in step when a
   * dependency is added.
   */
  public static MembersInjector<AuthActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<AuthContract.Presenter> presenterProvider,
      Provider<LoginFragment> lfragProvider,
      Provider<RegisterFragment> rfragProvider,
      Provider<ConfigurePassFragment> cfragProvider,
      Provider<ResetFragment> refragProvider) {
    return new AuthActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        presenterProvider,
        lfragProvider,
        rfragProvider,
        cfragProvider,
        refragProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // Superclass fields are set before the subclass's own fields, so the fragment injectors and
    // the presenter are already present when lfrag and the others are assigned.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    // Each get runs at this point, so an unscoped fragment binding yields a fresh fragment on
    // every injection.
    injectLfrag(instance, lfragProvider.get());
    injectRfrag(instance, rfragProvider.get());
    injectCfrag(instance, cfragProvider.get());
    injectRefrag(instance, refragProvider.get());
  }

  /**
   * These setters write the fields directly, which requires them to be non-private and visible
   * from this package.
   */
  public static void injectLfrag(AuthActivity instance, LoginFragment lfrag) {
    instance.lfrag = lfrag;
  }

  public static void injectRfrag(AuthActivity instance, RegisterFragment rfrag) {
    instance.rfrag = rfrag;
  }

  public static void injectCfrag(AuthActivity instance, ConfigurePassFragment cfrag) {
    instance.cfrag = cfrag;
  }

  public static void injectRefrag(AuthActivity instance, ResetFragment refrag) {
    instance.refrag = refrag;
  }
}

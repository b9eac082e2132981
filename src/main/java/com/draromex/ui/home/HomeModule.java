/*
 * Binds R.id.frmHomeContainer as an activity-scoped int marked @IdRes, giving the home activity's
 * graph one container id.
 */
package com.draromex.ui.home;

import android.support.annotation.IdRes;

import com.draromex.R;
import com.draromex.dagger.annotation.ActivityScoped;

import dagger.Provides;

@dagger.Module
public abstract class HomeModule {


  /**
   * The method is static so the abstract module never needs an instance to provide it.
   */
  @ActivityScoped
  @Provides
  @IdRes
  static int provideFragmentContentId() {
    return R.id.frmHomeContainer;
  }
}

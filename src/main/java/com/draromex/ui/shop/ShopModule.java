/*
 * Dagger module for the shop activity that binds the container view id where its fragments are
 * placed.
 */
package com.draromex.ui.shop;

import android.support.annotation.IdRes;

import com.draromex.R;
import com.draromex.dagger.annotation.ActivityScoped;

import dagger.Provides;

@dagger.Module
public abstract class ShopModule {

    @ActivityScoped
    @Provides
    @IdRes
    static int fragmentContentId() {
        return R.id.frmHomeContainer;
    }
}

/*
 * Supplies an RxPermissions bound to the current UpdateScene, with the ActivityScoped annotation
 * so that one instance is kept within that scope.
 */
package com.draromex.ui.update;

import com.draromex.dagger.annotation.ActivityScoped;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Provides;

@dagger.Module
public abstract class UpdateModule {
    @ActivityScoped
    @Provides
    static RxPermissions provideRxPermissions(UpdateScene updateScene) {
        // The scene is passed straight to the RxPermissions constructor, so the permission helper
        // is tied to that scene.
        return new RxPermissions(updateScene);
    }
}

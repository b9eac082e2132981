package com.draromex.application;

import com.draromex.dagger.components.DaggerAppComponent;

import dagger.android.AndroidInjector;

/**
 * The app's Application: builds the Dagger component, which injects the application itself.
 */
public class AniApplication extends DaggerApplication {

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder().application(this).build();
    }
}

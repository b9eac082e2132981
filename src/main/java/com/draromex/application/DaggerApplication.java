/*
 * Sets up dependency injection for the application. onCreate, or an earlier
 * contentProviderInjector call, runs injectIfNecessary, which asks the subclass's
 * applicationInjector to inject this object. Injection fills the five dispatching injector fields
 * and then calls setInjected, which clears needToInject. The getters return those fields, so they
 * are null until injection has run.
 */
package com.draromex.application;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.zallelia.framework.application.FrameApplication;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasContentProviderInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.HasServiceInjector;

import javax.inject.Inject;

/**
 * dagger-android's DaggerApplication, kept in the app so that it can extend FrameApplication.
 * The application injects itself once, through applicationInjector().
 */
public abstract class DaggerApplication extends FrameApplication
        implements HasActivityInjector, HasFragmentInjector, HasServiceInjector,
        HasBroadcastReceiverInjector, HasContentProviderInjector {
    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;
    @Inject
    DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    DispatchingAndroidInjector<Service> serviceInjector;
    @Inject
    DispatchingAndroidInjector<ContentProvider> contentProviderInjector;

    /**
     * Volatile, so the first check outside the lock sees a flag that another thread cleared inside
     * it.
     */
    private volatile boolean needToInject = true;

    @Override
    public void onCreate() {
        super.onCreate();
        injectIfNecessary();
    }

    protected abstract AndroidInjector<? extends DaggerApplication> applicationInjector();

    /**
     * Content providers are created before onCreate, so contentProviderInjector() may be the first to ask.
     */
    @SuppressWarnings("unchecked")
    private void injectIfNecessary() {
        // Double-checked locking: the outer check skips the lock once injection is done, and the
        // inner one stops a thread that waited for the lock from injecting a second time.
        if (needToInject) {
            synchronized (this) {
                if (needToInject) {
                    ((AndroidInjector<DaggerApplication>) applicationInjector()).inject(this);
                    // setInjected clears the flag, so if it is still set the injector never ran
                    // member injection and the getters would return nulls; failing here surfaces
                    // that at once.
                    if (needToInject) {
                        throw new IllegalStateException("applicationInjector() did not inject the application");
                    }
                }
            }
        }
    }

    @Inject
    void setInjected() {
        needToInject = false;
    }

    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return broadcastReceiverInjector;
    }

    @Override
    public DispatchingAndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    public AndroidInjector<ContentProvider> contentProviderInjector() {
        injectIfNecessary();
        return contentProviderInjector;
    }
}

/*
 * Root singleton graph: the Builder receives the Android Application, build() creates the
 * component, and the inherited inject method fills AniApplication's fields from the five listed
 * modules.
 */
package com.draromex.dagger.components;

import android.app.Application;

import com.zallelia.model.preference.module.DBTransactionModule;
import com.draromex.application.AniApplication;
import com.draromex.dagger.modules.ActivityBindingModule;
import com.draromex.dagger.modules.ApplicationModule;
import com.draromex.dagger.modules.BaseNetworkModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

/**
 * Bindings marked Singleton in these modules get one instance for the life of this component.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ActivityBindingModule.class, AndroidSupportInjectionModule.class,
        BaseNetworkModule.class, DBTransactionModule.class})
public interface AppComponent extends AndroidInjector<AniApplication> {

    @Component.Builder
    interface Builder {
        /**
         * The Application becomes injectable across the graph; build() throws if this was never
         * called, and passing null fails.
         */
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}

/*
 * Declares an activity-scoped subcomponent that injects AboutZalleLiaActivity with SettingModule's
 * bindings; a component installing this module can get its Builder, seed the activity and build
 * the injector.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.AboutZalleLiaActivity;
import com.draromex.ui.setting.SettingModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_AboutZalleLiaActivity.AboutZalleLiaActivitySubcomponent.class)
public abstract class ActivityBindingModule_AboutZalleLiaActivity {
    private ActivityBindingModule_AboutZalleLiaActivity() {
    }

    /**
     * Other screens also use SettingModule, but each has its own subcomponent, so scoped instances
     * are not shared between them.
     */
    @ActivityScoped
    @Subcomponent(modules = SettingModule.class)
    public interface AboutZalleLiaActivitySubcomponent extends AndroidInjector<AboutZalleLiaActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AboutZalleLiaActivity> {
        }
    }
}

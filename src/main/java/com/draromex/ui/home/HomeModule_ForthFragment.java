/*
 * Declares a fragment-scoped subcomponent that injects a ForthFragment. The module registers it
 * through its subcomponents attribute, and the nested Builder relies wholly on
 * AndroidInjector.Builder. The class is abstract and its constructor is private.
 */
package com.draromex.ui.home;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.home.fragment.ForthFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = HomeModule_ForthFragment.ForthFragmentSubcomponent.class)
public abstract class HomeModule_ForthFragment {

    @FragmentScoped
    @Subcomponent
    public interface ForthFragmentSubcomponent extends AndroidInjector<ForthFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ForthFragment> {
        }
    }

    private HomeModule_ForthFragment() {
    }
}

/*
 * Declares a fragment-scoped subcomponent that injects a MeFragment. Listing it in the module's
 * subcomponents adds it to the graph, and its empty Builder inherits everything it needs from
 * AndroidInjector.Builder. The class is abstract and its constructor is private.
 */
package com.draromex.ui.home;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.home.fragment.MeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = HomeModule_FifthFragment.MeFragmentSubcomponent.class)
public abstract class HomeModule_FifthFragment {

    @FragmentScoped
    @Subcomponent
    public interface MeFragmentSubcomponent extends AndroidInjector<MeFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MeFragment> {


        }
    }

    private HomeModule_FifthFragment() {
    }
}

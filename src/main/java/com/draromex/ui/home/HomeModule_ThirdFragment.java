package com.draromex.ui.home;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.home.fragment.ThirdFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 每个 Fragment 对应一个 Dagger2 的 SubComponent (子 Component), 必须要注册在一个 Module
 */
@Module(subcomponents = HomeModule_ThirdFragment.ThirdFragmentSubcomponent.class)
public abstract class HomeModule_ThirdFragment {

    /**
     * Private so the module is never instantiated; it holds only the subcomponent link.
     */
    private HomeModule_ThirdFragment() {
    }

    @FragmentScoped
    @Subcomponent
    public interface ThirdFragmentSubcomponent extends AndroidInjector<ThirdFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ThirdFragment> {
        }
    }
}

package com.draromex.ui.setting;

import dagger.Module;

/**
 * Declares no bindings, like StartModule and ValidModule.
 */
@Module
public abstract class SettingModule {
}

/*
 * An empty Dagger module for the pay-password reset screen; it contributes no bindings of its own.
 */
package com.draromex.ui.setting.password;

@dagger.Module
public abstract class ResetPayPassModule {
}

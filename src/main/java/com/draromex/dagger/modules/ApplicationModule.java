/*
 * Declares a Dagger module that, as written, contributes no bindings.
 */
package com.draromex.dagger.modules;

import dagger.Module;

@Module
public abstract class ApplicationModule {
}

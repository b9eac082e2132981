/*
 * Declares an empty Dagger module, so it contributes no bindings of its own.
 */
package com.draromex.ui.valid;

import dagger.Module;

@Module
public abstract class ValidModule {

}

/*
 * Declares a Dagger module that, as written, contributes no bindings.
 */
package com.draromex.ui.auth;

import dagger.Module;

@Module
public abstract class AuthModule {

}

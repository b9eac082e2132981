/*
 * Declares a Dagger module for the start screen with no bindings or members.
 */
package com.draromex.ui.start;

import dagger.Module;

@Module abstract public class StartModule {
}

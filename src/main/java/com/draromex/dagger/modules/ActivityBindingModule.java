/*
 * Abstract Dagger module with no bindings, so it adds nothing to AppComponent's graph.
 */
package com.draromex.dagger.modules;

@dagger.Module
public abstract class ActivityBindingModule {
}

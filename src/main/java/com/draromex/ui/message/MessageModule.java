/*
 * An empty Dagger module with no bindings.
 */
package com.draromex.ui.message;

@dagger.Module
public abstract class MessageModule {
}

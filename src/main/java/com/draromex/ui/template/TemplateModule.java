/*
 * Declares an empty dependency module for the template screen that adds no bindings of its own.
 */
package com.draromex.ui.template;

@dagger.Module
public abstract class TemplateModule {
}

/*
 * Declares an empty Dagger module that contributes no bindings of its own.
 */
package com.draromex.ui.setting.personinfo;

@dagger.Module
public abstract class PersonInfoModule {

}

/*
 * Empty Dagger module for the address screens; it declares no bindings.
 */
package com.draromex.ui.setting.address;

@dagger.Module
public abstract class AddressModule {


}

/*
 * Receives one picked address as its id, a list of names and an Area.
 */
package com.draromex.ui.setting.address;

import com.zallelia.model.pojo.user.Area;

import java.util.List;

public interface AddressCallback {

    void onGetAddress(String addressId, List<String> names, Area area);
}

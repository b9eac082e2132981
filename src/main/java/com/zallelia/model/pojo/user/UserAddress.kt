/*
 * Holds one address record from an HTTP response: flat contact fields plus a nested Area, whose
 * description parts areaStr joins into one string.
 */
package com.zallelia.model.pojo.user

import com.zallelia.model.pojo.HttpBaseResponse

class UserAddress : HttpBaseResponse() {

    var name: String? = null
    var phone: String? = null
    var consignee: String? = null
    var mobilePhone: String? = null
    var area: Area? = null
    var areaId: Long? = null
    var defaultFlag: Boolean? = null
    var id: Long? = null
    var postalCode: String? = null
    var detailAddress: String? = null
    var areaDescription: String? = null

    // Joins the area description parts; null when there is no area or no description
    val areaStr: String? get() {
        var str: String? = null
        if (area != null) {
            // This local val shadows the class's own areaDescription field, so only the Area's
            // parts are used.
            val areaDescription = area!!.areaDescription
            if (areaDescription != null) {
                // Starting from an empty string means an empty parts list gives "" rather than
                // null, and parts ["A","B"] give "AB" with no separator.
                str = ""
                for (areaDetail in areaDescription) {
                    str += areaDetail
                }
            }
        }
        return str
    }
}

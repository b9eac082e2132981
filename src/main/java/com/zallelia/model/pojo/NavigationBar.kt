/*
 * Navigation bar response with nullable fields; any field may be absent.
 */
package com.zallelia.model.pojo

class NavigationBar : HttpBaseResponse() {
    val url: String? = null
    val shopId: Long? =  null
    val id: Long? =  null
    val name: String? = null
    val indexValue: Int? = null
    val modifyTime: Long? = null
}

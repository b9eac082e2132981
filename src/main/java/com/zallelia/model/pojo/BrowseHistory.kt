/*
 * Browse history response with nullable fields, so absent JSON fields are allowed.
 */
package com.zallelia.model.pojo

class BrowseHistory:HttpBaseResponse() {
    val previewImageUrl: String? = null
    val price: String? = null
    val title: String? = null
    val subTitle: String? = null
    val url: String? = null
    val productCode: String? = null
}

/*
 * Upload response made up of nullable upload parameters such as signature, policy and expiration.
 */
package com.zallelia.model.pojo

class UploadResponse:HttpBaseResponse() {
    var apiUrl:String? = null
    var signature:String? = null
    var bucket:String? =null
    var expiration:Long? = null
    var policy:String? = null
    var prefix:String? = null
}

/*
 * Share response whose fields are all non-null constructor parameters; only url can be reassigned.
 */
package com.zallelia.model.pojo

class Share(var url:String,
            val title:String,
            val previewImageUrl:String,
            val subTitle:String) : HttpBaseResponse()

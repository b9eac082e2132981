/*
 * Holds one product consultation and its reply as an HttpBaseResponse subtype. Every property
 * starts null and has a private setter, so outside code can read the fields but never assign them.
 */
package com.zallelia.model.pojo.consultation

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.product.RootProduct

class Consultation : HttpBaseResponse() {
    var id: Long? = null
        private set
    var rootProduct: RootProduct? = null
        private set
    var userId: Long? = null
        private set
    var shopId: Long? = null
        private set

    /**
     * Nullable here with no default, whereas ConsultationMaker defaults its type to -1.
     */
    var consultationType: Int? = null      //咨询类型
        private set
    var content: String? = null            //咨询内容
        private set
    var contact: String? = null            //咨询人联系方式
        private set
    var replyContent: String? = null       //回复内容
        private set
    var createTime: Long? = null
        private set
    var replyTime: Long? = null
        private set
    var deleteFlag: Boolean? = null         //是否删除
        private set
}

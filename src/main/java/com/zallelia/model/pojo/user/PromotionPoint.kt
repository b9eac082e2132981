/*
 * Records one point change for a user account: the point amount, numeric and string change-type
 * fields, a remark and a creation time. Unlike most classes here, it doesn't extend
 * HttpBaseResponse.
 */
package com.zallelia.model.pojo.user

class PromotionPoint {
    var createTime: Long? = null
        private set

    var id: Long? = null
        private set
    var point: Int? = null
        private set
    var pointChangeType: Int? = null
        private set
    var pointChangeTypeE: String? = null
        private set
    var remark: String? = null
        private set
    var userAccountId: Long? = null
        private set
}

/*
 * Represents one system message with its id, body, read status and read time. Equality and hashing
 * depend on id alone.
 */
package com.zallelia.model.pojo.user

import com.zallelia.model.pojo.HttpBaseResponse

/**
 * 系统消息
 */
class SystemMsg : HttpBaseResponse() {
    //信息ID
    var id: Long? = null
        private set

    //信息体，下数据根据msgType的不同具体格式不一致
    var info: SystemMsgInfo? = null
        private set

    //1 - 已读，0 - 未读 是否已读
    var msgStatus: Int? = null
        private set
    //信息阅读时间，如果msgStatus=1才会有该值  yyyy-MM-dd HH:mm:ss
    var readTime: String? = null

    /**
     * Two messages match when both are exactly SystemMsg and share an id. So a copy with id 7 but
     * a different msgStatus still equals the first, and two messages with null ids also count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SystemMsg

        if (id != other.id) return false

        return true
    }

    /**
     * Hashes only id, using 0 for null, so the result stays consistent with equals.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

}

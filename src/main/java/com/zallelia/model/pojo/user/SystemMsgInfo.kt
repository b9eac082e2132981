/*
 * Holds a message body's id, title, content, send time, numeric type and a paramData string, all
 * read-only outside the class. The send time is kept as text, not as a number.
 */
package com.zallelia.model.pojo.user

/**
 *信息体，下数据根据msgType的不同具体格式不一致
 */
class SystemMsgInfo {

    var id: Long? = null
        private set
    var title: String? = null
        private set
    var content: String? = null
        private set
    var sendTime: String? = null
        private set
    var type: Int? = null
        private set
    var paramData: String? = null
        private set
}

/*
 * A help-center tree node whose footerList nests child HelpNode items; most setters are private,
 * but parentName can be set from outside the class.
 */
package com.zallelia.model.pojo.help

/**
 * 帮助中心item
 */
class HelpNode {
    var articleId: Long? = null
        private set

    //内容
    var footerUrl: String? = null
        private set
    //标题
    var footerName: String? = null
        private set
    //子标题列表
    var footerList: List<HelpNode>? = null
        private set

    var indexValue: Int? = null
        private set
    var modifyTime: Long? = null
        private set

    //父类标题
    var parentName: String? = null
    var id: Long? = null
        private set
}

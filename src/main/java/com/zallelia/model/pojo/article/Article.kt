/*
 * Holds one article's fields as a nullable response object, placed in the article tree through its
 * ArticleNode.
 */
package com.zallelia.model.pojo.article

import com.zallelia.model.pojo.HttpBaseResponse

class Article : HttpBaseResponse() {
    var id: Long? = null
    var title: String? = null
    var articleNode: ArticleNode? = null
    var publishTime: Long? = null
    var modifyTime: Long? = null
    var content: String? = null
    var deleteFlag: Boolean? = null
    var url: String? = null
}

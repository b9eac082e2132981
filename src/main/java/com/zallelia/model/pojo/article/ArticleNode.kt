/*
 * Describes one node in a tree of article nodes, where each node points to its parent and can list
 * its children. Every property except nodeUrl and sonNodeList has a private setter, so outside
 * code can read these values but not assign them. Equality, hashing and the text form all include
 * parentNode, so each one walks up the whole chain of ancestors.
 */
package com.zallelia.model.pojo.article

import com.zallelia.model.pojo.HttpBaseResponse

class ArticleNode : HttpBaseResponse() {
    var id: Long? = null
        private set
    var parentNode: ArticleNode? = null
        private set
    var nodeName: String? = null
        private set
    var modifyTime: Long? = null
        private set
    var indexValue: Int? = null
        private set
    var deleteFlag: Boolean? = null
        private set
    val sonNodeList: Array<ArticleNode>? = null
    var nodeUrl: String? = null

    /**
     * Compares id, parent, name, modify time, index value and delete flag; sonNodeList and nodeUrl
     * play no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as ArticleNode

        if (id != that.id) return false
        if (parentNode != that.parentNode) return false
        if (nodeName != that.nodeName) return false
        if (modifyTime != that.modifyTime) return false
        if (indexValue != that.indexValue) return false
        return deleteFlag == that.deleteFlag
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier scheme with null counted as 0, so id 1 with all else null gives
        // 31^5 = 28629151.
        var result = if (id != null) id!!.hashCode() else 0
        result = 31 * result + if (parentNode != null) parentNode!!.hashCode() else 0
        result = 31 * result + if (nodeName != null) nodeName!!.hashCode() else 0
        result = 31 * result + if (modifyTime != null) modifyTime!!.hashCode() else 0
        result = 31 * result + if (indexValue != null) indexValue!!.hashCode() else 0
        result = 31 * result + if (deleteFlag != null) deleteFlag!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "ArticleNode{" +
                "id=" + id +
                ", parentNode=" + parentNode +
                ", nodeName='" + nodeName + '\'' +
                ", modifyTime=" + modifyTime +
                ", indexValue=" + indexValue +
                ", deleteFlag=" + deleteFlag +
                '}'
    }
}

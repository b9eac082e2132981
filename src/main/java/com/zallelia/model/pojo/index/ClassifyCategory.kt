/*
 * A category entry in a response that forms a tree, since sonCategoryList holds child
 * ClassifyCategory objects of the same shape.
 */
package com.zallelia.model.pojo.index

import com.zallelia.model.pojo.HttpBaseResponse

class ClassifyCategory : HttpBaseResponse() {
    //分类文字
    var name : String?= null
    //图片路径
    var imageUrl : String? = null
    //唯一地址
    var url : String? = null
    var isDeleteFlag: Boolean = false
    var indexValue: Int = 0
    //更新时间
    var updateTime: String? = null
    //生成时间
    var createTime: String? = null
    //子类
    var sonCategoryList: List<ClassifyCategory>? = null
    //寻址
    var categoryUrl: String? = null
    //唯一id
    var id : String? = null

    /**
     * Assigns the property directly; the parameter is non-null, so this setter cannot clear the
     * children.
     */
    fun setSongCategoryList(sonCategoryList: List<ClassifyCategory>) {
        this.sonCategoryList = sonCategoryList
    }
}

package com.zallelia.model.pojo.enums

/**
 * 首页特殊内容位置
 */
enum class IndexSpecialEnum(val value: Int){
    //左上
    左上(0),
    //右上
    右上(1),
    //左下
    左下(2),
    //右下
    右下(3),
    //左
    左(4),
    //右
    右(5),
    //中
    中(6);
}

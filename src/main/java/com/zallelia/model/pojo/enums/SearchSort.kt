package com.zallelia.model.pojo.enums

/**
 * 搜索排序
 */
enum class SearchSort(val value: Int) {
    //按时间
    NEWS(1000),

    //按价格
    PRICE(2000),

    //按热度
    HOT(3000),

    //不指定
    NONE(0);
}

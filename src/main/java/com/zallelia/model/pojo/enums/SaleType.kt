package com.zallelia.model.pojo.enums

/**
 * 销售类型
 */
enum class SaleType(val value: Int) {
    //现货
    现货(1000),

    //预售
    预售(2000);
}

package com.zallelia.model.pojo.enums

/**
 * 销售状态
 */
enum class SaleStatus(val value: Int) {
    //无货
    无货(0),
    //现货
    现货(1000),
    //预售未开始
    预售未开始(2000),
    //预售中
    预售中(2001),
    //预售结束
    预售结束(2002),
    //补款中
    补款中(3001),
    //补款结束
    补款结束(3002);
}

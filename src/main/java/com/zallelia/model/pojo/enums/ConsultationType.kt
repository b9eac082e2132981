package com.zallelia.model.pojo.enums

/**
 * Codes step by 1000, so ordinal 0 maps to value 1000, not 0.
 */
enum class ConsultationType(val value: Int) {
    //商品咨询
    商品咨询(1000),
    //库存及配送
    库存及配送(2000),
    //支付问题
    支付问题(3000),
    //发票及保修
    发票及保修(4000);
}

package com.zallelia.model.pojo.enums

/**
 * value is a fixed code, not the ordinal: 预存款充值 has ordinal 0 but value 1000.
 */
enum class AccountChangeType(val value: Int) {
    //预存款充值
    预存款充值(1000),
    //订单退款
    订单退款(2000),
    //用户支付订单消费
    用户支付订单消费(4000),
    //管理员扣减
    管理员扣减(5000),
    //管理员充值
    管理员充值(6000),
    //其他
    其他(100000);
}

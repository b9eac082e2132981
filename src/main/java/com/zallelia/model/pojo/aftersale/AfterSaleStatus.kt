/*
 * Gives each after-sale stage an integer code, in steps of 1000 up to 已完成 and 已驳回.
 */
package com.zallelia.model.pojo.aftersale

enum class AfterSaleStatus(val value: Int) {
    待审核(1000),
    待用户回寄(2000),
    待商家收货(3000),
    已收货(4000),
    待平台退款(5000),
    已完成(10000),
    已驳回(10001)
}

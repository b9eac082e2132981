/*
 * Gives the two after-sale kinds the same codes that the afterSaleType fields use.
 */
package com.zallelia.model.pojo.aftersale

enum class AfterSaleTypes(val value: Int) {
    退货(1000),
    换货(2000),
}

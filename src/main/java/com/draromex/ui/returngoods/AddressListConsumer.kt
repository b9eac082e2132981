/*
 * Turns the address-list reply into navigation. On a successful reply it opens
 * ReturnGoodsSendBakActivity with the sale number, the full reply and the activity's saleDTO.
 */
package com.draromex.ui.returngoods

import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.user.UserAddress

import io.reactivex.functions.Consumer

internal class AddressListConsumer(
        private val saleNo: String,
        private val activity: ReturnGoodsDetailsActivity) : Consumer<ResponseList<UserAddress>> {
    @Throws(Exception::class)
    override fun accept(listResponseList: ResponseList<UserAddress>) {
        handleAddresses(listResponseList)
    }

    private fun handleAddresses(listResponseList: ResponseList<UserAddress>) {
        // An unsuccessful reply, or a saleDTO that is still null, ends here and the user sees
        // nothing.
        if (listResponseList.isSuccess) {
            activity.saleDTO?.let {
                activity.startActivity(ReturnGoodsSendBakActivity.newIntent(activity, saleNo, listResponseList, it))
            }
        }
    }
}

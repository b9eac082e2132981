/*
 * Opens the return-goods detail screen for one after-sale record when its row is tapped, passing
 * that record's number, and does nothing while the number is null.
 */
package com.draromex.ui.returngoods

import android.view.View
import com.zallelia.model.pojo.aftersale.AfterSaleDTO
import com.draromex.ui.order.ProductItemView
import java.util.LinkedList

internal class DetailClickListener(private val dto: AfterSaleDTO, private val itemView: ReturnGoodsItemView, private val list: LinkedList<ProductItemView>?) : View.OnClickListener {
    override fun onClick(view: View) {
        dto.afterSaleNo?.apply { itemView.context.startActivity(ReturnGoodsDetailsActivity.newIntent(itemView.context, this)) }
    }
}

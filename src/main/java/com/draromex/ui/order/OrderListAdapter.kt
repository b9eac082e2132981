/*
 * Shows a list of orders as OrderItemView rows and keeps one shared list of the orders the user
 * has selected. Each bind passes the row its order, the product view cache, the callback, the
 * order type, the selection list and notifyCheck. Recycled rows give their product views back to
 * viewCaches. Every method that changes dataSet or the selection sends the matching adapter
 * notification and then calls notifyCheck.notifyUp, so a listener can read the new state through
 * isCheckAll and selects.
 */
package com.draromex.ui.order

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zallelia.model.pojo.order.OrderListDTO
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import java.util.LinkedList

class OrderListAdapter(
    context: Context,
    datas: List<OrderListDTO>,
    private val viewCaches: LinkedList<ProductItemView>,
    private val invokeCallBack: OrderItemView.OrderInvoke?,
    mFooterView: View?,
    private val orderType: Int? = null,
    private val notifyCheck: OrderPagerView.NotifyCheck? = null
) : HeaderFooterAdapter<OrderListDTO>(context, datas, mFooterView = mFooterView) {

    /**
     * Every bound row gets this same list object, so a row can change the selection directly.
     */
    private val selectedOrders = ArrayList<OrderListDTO>()

    override fun bindData(viewHolder: CommonViewHolder, data: OrderListDTO) {
        getPosition(viewHolder)
        (viewHolder.itemView as? OrderItemView)?.loadOrderItemMsg(
            data,
            viewCaches,
            invokeCallBack,
            orderType,
            selectedOrders,
            notifyCheck
        )
    }

    override fun obtainItemView(parent: ViewGroup): View {
        return OrderItemView(mContext)
    }

    override fun onViewRecycled(holder: CommonViewHolder) {
        (holder.itemView as? OrderItemView)?.recycle(viewCaches)
        super.onViewRecycled(holder)
    }

    fun removeElement(order: OrderListDTO) {
        // The index is read before removal so notifyItemRemoved gets the row's old position; an
        // order not in the list gives -1 and sends no notification.
        val index = dataSet?.indexOf(order) ?: -1
        val removed = dataSet?.remove(order)
        if (-1 != index && removed == true) {
            notifyItemRemoved(index)
        }

        if (selectedOrders.contains(order)) {
            selectedOrders.remove(order)
            notifyCheck?.notifyUp()
        }
    }

    fun addFirstElement(order: OrderListDTO) {
        dataSet?.add(0, order)
        notifyItemInserted(0)
        notifyCheck?.notifyUp()
    }

    fun changeSet(datas: List<OrderListDTO>, isAppend: Boolean) {
        // Appending keeps the current selections; a full replace clears them along with the old
        // orders.
        if (isAppend) {
            dataSet?.addAll(datas)
            notifyDataSetChanged()
        } else {
            selectedOrders.clear()
            dataSet?.clear()
            dataSet?.addAll(datas)
            notifyDataSetChanged()
        }
        notifyCheck?.notifyUp()
    }

    fun selectAll(select: Boolean) {
        selectedOrders.clear()
        if (select)
            // Selects a copy of the current orders, so orders added later start unselected.
            dataSet?.toList()?.let {
                selectedOrders.addAll(it)
            }

        notifyDataSetChanged()
        notifyCheck?.notifyUp()
    }

    /**
     * A null dataSet gives false; an empty one gives true, because containsAll of nothing is true.
     */
    fun isCheckAll(): Boolean = true == dataSet?.let {
        selectedOrders.containsAll(it)
    }

    /**
     * Returns the live selection list, not a copy.
     */
    fun selects(): MutableList<OrderListDTO> = selectedOrders
}

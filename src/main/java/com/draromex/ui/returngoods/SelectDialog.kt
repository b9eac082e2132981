/*
 * Shows a bottom-anchored single-choice list and hands the chosen item to a callback. show() sets
 * the title and, when no adapter is attached yet, attaches a SelectAdapter built from the data and
 * an ItemRender that writes each row's label. The adapter keeps the one selected item and redraws
 * rows when it changes. The confirm button reads that selection back from the list's adapter and
 * reports it through callBack.onSuccess.
 */
package com.draromex.ui.returngoods

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zallelia.model.CallBack
import com.zallelia.widget.dialog.BaseDialog
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder

class SelectDialog<T>(context: Context, callBack: CallBack<T>) : BaseDialog(context, R.style.cart_dialog) {
  init {
    setContentView(R.layout.dialog_select)
    // Confirm always dismisses, but the callback fires only when an adapter is attached and holds
    // a selection, so an empty list closes without reporting.
    findViewById<AppCompatButton>(R.id.confirm).setOnClickListener {
      val selectData = (findViewById<RecyclerView>(R.id.list)?.adapter as? SelectAdapter<T>)?.selectData()
      selectData?.let {
        callBack.onSuccess(it)
      }
      dismiss()
    }
  }

  fun show(datas: List<T>?, titleString: String, itemRender: ItemRender<T>) {
    // Calls while visible change nothing. An adapter already on the list is kept, so the rows stay
    // those from the call that created it; with null data the title is also left as it was.
    if (isShowing) return
    findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
    if (datas != null) {
      findViewById<TextView>(R.id.title).text = titleString
      if (findViewById<RecyclerView>(R.id.list)?.adapter as? SelectAdapter<T> == null) {
        findViewById<RecyclerView>(R.id.list)?.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.list)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.list)?.adapter = SelectAdapter(context, datas, itemRender)
      }
    }
    show()
  }

  override fun show() {
    // Window attributes are applied after super.show() on every showing: bottom gravity, full
    // width, content height, and no decor padding so the dialog reaches the screen edges.
    super.show()
    val layoutParams: WindowManager.LayoutParams? = window?.attributes
    layoutParams?.gravity = Gravity.BOTTOM
    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    window?.decorView?.setPadding(0, 0, 0, 0)
    window?.attributes = layoutParams
  }

  interface ItemRender<T> {
    fun render(name: TextView?, t: T)
  }

  class SelectAdapter<T>(context: Context, datas: List<T>, private val itemRender: ItemRender<T>) : HeaderFooterAdapter<T>(context, datas, null, null) {
    private var selectedItem: T? = null

    init {
      // The first item starts selected, so confirming without a tap returns it; an empty list
      // leaves the selection null.
      selectedItem = dataSet?.let {
        if (it.isNotEmpty()) {
          it[0]
        } else {
          null
        }
      }
    }

    override fun bindData(viewHolder: CommonViewHolder, data: T) {
      itemRender.render(viewHolder.getView(R.id.name) as TextView?, data)
      (viewHolder.getView(R.id.check) as AppCompatCheckBox?)?.apply {
        // Checked state is decided by equals, so every row whose item equals the selection is
        // checked.
        this.isChecked = data == selectedItem
      }
      // The row's tag carries its item because the click handler takes the new selection from the
      // clicked view's tag.
      viewHolder.itemView.tag = data
      viewHolder.itemView.setOnClickListener(SelectItemClickListener(viewHolder, data))
    }

    override fun obtainItemView(parent: ViewGroup): View {
      return LayoutInflater.from(mContext).inflate(R.layout.item_check_select, parent, false)
    }

    fun selectData(): T? {
      return selectedItem
    }

    private inner class SelectItemClickListener(val holder: CommonViewHolder, val item: Any?)
      : View.OnClickListener {
      override fun onClick(view: View) {
        val tag = view.tag
        // Tapping the selected row does nothing; otherwise every row is rebound, so the old row
        // unchecks and the new one checks.
        if (selectedItem == tag) return
        @Suppress("UNCHECKED_CAST")
        selectedItem = tag as T
        notifyDataSetChanged()
      }
    }
  }


}

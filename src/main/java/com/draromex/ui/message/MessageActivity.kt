/*
 * Shows the system messages in a pull-to-refresh list and offers a management mode for checking
 * and deleting them. The presenter fills the list through onLoadMsgSuccess, which replaces the
 * rows on a refresh or appends them when the list settles at the bottom, and the adapter is only
 * built when the first non-empty page arrives. The menu toggles isManaging, which switches the
 * adapter to checkbox rows and shows notify_root, while CheckNotify and allChecks keep
 * check_default in step with the adapter's selection. Every delete passes through confirmDelete: a
 * long press puts one message in cacheTag and the delete button clears it, and
 * deleteNotifiesSuccess uses cacheTag to choose between removing that one row and removing all
 * checked rows.
 */
package com.draromex.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.pojo.user.SystemMsg
import com.zallelia.widget.recyclerview.layoutmanager.ABaseLinearLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.draromex.R
import com.draromex.showDialog
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity :
        SwipeBackBaseInjectActivity<MessageContract.Presenter>(),
        SwipeRefreshLayout.OnRefreshListener, OnRecyclerViewScrollLocationListener,
        MessageContract.View {

    // Selects or clears every row in the adapter and does nothing while no adapter exists. In the
    // shown code it is only attached to check_default inside itemNotifyStatus, so it works only
    // after the adapter has reported a status once.
    val allChecks: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, check ->
        val adapter = msg_list?.adapter as? MsgSystemAdapter
        adapter?.selectAll(check)
    }

    // Hiding the footer clears the loading-more state, so a later scroll to the bottom can request
    // the page again.
    override fun loadMsgError() {
        footerView?.visibility = View.GONE
        refresh?.refresh(false)
    }

    // Decides which menu onCreateOptionsMenu inflates and whether the adapter shows checkboxes.
    private var isManaging = false

    // Built in initAdapter. Its visibility also serves as the paging flag: VISIBLE while a next
    // page is loading, GONE otherwise.
    private var footerView: View? = null

    override fun layout(): Int {
        return R.layout.activity_message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle(R.string.site_inside_message)
        setupListeners()
    }

    override fun loadMsgDetailsSuccess(data: SystemMsg) {
    }

    // Rebuilt after each selection, because onOptionsItemSelected calls invalidateOptionsMenu.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (!isManaging) {
            menuInflater.inflate(R.menu.menu_manager, menu)
        } else {
            menuInflater.inflate(R.menu.menu_cancel, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the menu_manager item turns the mode on. Any other item, including the cancel item,
        // turns it off, and the method returns true for every item.
        isManaging = item != null && item.itemId == R.id.menu_manager
        val adapter = msg_list?.adapter as? MsgSystemAdapter
        // showChecks also clears the selection, so entering or leaving the mode always starts with
        // nothing checked.
        adapter?.showChecks(isManaging)
        notify_root?.visibility = if (isManaging) View.VISIBLE else View.GONE
        invalidateOptionsMenu()
        return true
    }

    override fun onRefresh() {
        // False asks for a fresh first page. Only onBottomWhenScrollIdle passes true, to append.
        mPresenter?.loadSystemMsg(false)
    }

    private fun setupListeners() {
        refresh?.setOnRefreshListener(this)
        // Sets the refreshing state before the first page arrives. onLoadMsgSuccess and
        // loadMsgError set it back to false.
        refresh?.refresh(true)

        delete_notifies.setOnClickListener {
            // Clearing cacheTag makes deleteNotifiesSuccess remove all checked rows rather than a
            // message stored by an earlier long press.
            cacheTag = null
            val adapter = msg_list?.adapter as? MsgSystemAdapter
            // getChecks is a non-null String, so confirmDelete always runs, and with no checks it
            // receives "" and shows a toast.
            adapter?.getChecks?.also { ids ->
                confirmDelete(ids)
            }
        }
    }

    // Holds the message chosen by a long press. Non-null means a single-row delete and null means
    // delete the checked rows. It is reset on cancel, on failure and on success.
    private var cacheTag: SystemMsg? = null

    // ids is either one id or a comma-separated list. For example, checked ids 3 and 7 arrive as
    // "3,7". A null or empty value shows a toast and no dialog.
    private fun confirmDelete(ids: String?) {
        if (ids.isNullOrEmpty()) {
            toast(getString(R.string.select_empty_msg))
            return
        }

        showDialog {
            title(R.string.hint)
            message(R.string.delete_confirm)
            positiveButton(R.string.confirm) {
                mPresenter?.deleteNotifies(ids)
                dismiss()
            }
            negativeButton(R.string.cancel) {
                // Without this reset, a later delete from the button could remove the stale
                // long-pressed row.
                this@MessageActivity.cacheTag = null
                dismiss()
            }
        }
    }

    // An empty first page disables and unchecks check_default and shows none_msg. An empty
    // appended page only hides the footer and the refresh state, so the current rows stay.
    override fun onLoadMsgSuccess(isAppend: Boolean, msgs: MutableList<SystemMsg>?) {
        footerView?.visibility = View.GONE
        refresh?.refresh(false)
        if (msgs.isNullOrEmpty()) {
            if (!isAppend) {
                check_default?.isChecked = false
                check_default?.isEnabled = false
                msg_list.visibility = View.GONE
                none_msg.visibility = View.VISIBLE
            }
            return
        }
        check_default?.isEnabled = true
        msg_list.visibility = View.VISIBLE
        none_msg.visibility = View.GONE
        var adapter = msg_list?.adapter as? MsgSystemAdapter
        if (adapter == null) {
            // The adapter is created lazily, so the layout manager and footer exist only once
            // there is data to show.
            adapter = initAdapter()
        }
        adapter?.changeSet(msgs, isAppend)
    }

    // Builds the footer, a vertical layout manager that reports scroll position to this activity,
    // and the adapter with its click, long-press and check-status callbacks. It returns the
    // adapter it has just installed.
    private fun initAdapter(): MsgSystemAdapter? {
        footerView = LayoutInflater.from(this).inflate(R.layout.load_more, null)
        footerView?.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        footerView?.visibility = View.GONE

        val layoutManager = ABaseLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
        // Registers this activity for the top and bottom idle callbacks, and the bottom callback
        // drives paging.
        layoutManager.setOnRecyclerViewScrollLocationListener(msg_list, this)
        msg_list?.layoutManager = layoutManager

        msg_list?.adapter = MsgSystemAdapter(this, footerView, arrayListOf(),
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val msg = v?.tag as? SystemMsg
                        if (msg != null) {
                            // Marks the message read through the presenter and also locally.
                            // Setting readTime makes bindData hide the unread dot and grey the
                            // title straight away.
                            mPresenter?.updateMsg(msg.id)

                            msg.readTime = System.currentTimeMillis().toString()
                            msg_list?.adapter?.notifyDataSetChanged()

                            val intent = Intent(this@MessageActivity,
                                    MessageDetailActivity::class.java)
                            // The id travels as a String extra, and a null id gives a null extra.
                            intent.putExtra("msgId", msg.id?.toString())
                            startActivity(intent)
                        }
                    }
                },
                View.OnLongClickListener { v ->
                    val msg = v.tag as? SystemMsg
                    // Stores the message for a single delete. bindData attaches this listener only
                    // outside management mode.
                    cacheTag = msg
                    confirmDelete(msg?.id?.toString())
                    true
                },
                object : CheckNotify {
                    override fun itemNotifyStatus(allCheck: Boolean) {
                        // Detaching allChecks keeps the programmatic change from calling
                        // selectAll. For example, when all rows are checked and the user unchecks
                        // one, check_default becomes false, and without the detach
                        // selectAll(false) would clear every other check.
                        check_default?.setOnCheckedChangeListener(null)
                        check_default?.isChecked = allCheck
                        check_default?.setOnCheckedChangeListener(allChecks)
                    }
                }
        )
        return msg_list?.adapter as? MsgSystemAdapter
    }

    override fun onTopWhenScrollIdle(recyclerView: RecyclerView?) {

    }

    // Showing the footer both shows the loading row and blocks repeat requests until a load
    // callback hides it again.
    override fun onBottomWhenScrollIdle(recyclerView: RecyclerView?) {
        if (footerView?.visibility == View.GONE) {
            footerView?.visibility = View.VISIBLE
            mPresenter.loadSystemMsg(true)
        }
    }

    override fun deleteNotifiesFailed() {
        cacheTag = null
    }

    // If cacheTag is set, only that message is removed, otherwise all checked rows are. When no
    // rows remain, onLoadMsgSuccess(false, null) switches to the empty state.
    override fun deleteNotifiesSuccess() {
        var adapter = msg_list?.adapter as? MsgSystemAdapter
        if (adapter == null) {
            adapter = initAdapter()
        }
        if (adapter == null) {
            return
        }
        cacheTag?.also {
            adapter.removeCheck(it)
        } ?: adapter.deleteChecks()

        cacheTag = null

        if (adapter.dataSet.isNullOrEmpty()) {
            onLoadMsgSuccess(false, null)
        }
    }

    override fun orangeBG(): Boolean {
        return true
    }

    override fun translucent(): Boolean {
        return false
    }

    // The adapter calls this after a change to report whether every row is checked.
    interface CheckNotify {
        fun itemNotifyStatus(allCheck: Boolean)
    }

    // Combines the base adapter's dataSet with its own checkedItems and a showChecks mode flag.
    // Every mutator ends with notifyDataSetChanged.
    class MsgSystemAdapter(mContext: Context,
                           mFooterView: View?,
                           data: MutableList<SystemMsg>,
                           private val itemClickListener: View.OnClickListener,
                           private val itemLongClickListener: View.OnLongClickListener,
                           val checkNotify: CheckNotify
    ) :
            HeaderFooterAdapter<SystemMsg>(mContext, data, mFooterView = mFooterView) {
        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(mContext).inflate(
                    R.layout.item_msg_site, parent, false)
        }

        override fun bindData(viewHolder: CommonViewHolder, data: SystemMsg) {
            viewHolder.setText(com.daasuu.ei.R.id.title, data.info?.title)
            val templet = mContext.getString(R.string.publish_message_template)

            // A missing sendTime is formatted as 0 ms. The formatted date is inserted into the
            // publish template.
            val timeStr = String.format(templet,
                    ABTimeUtil.millisToStringDate(data.info?.sendTime?.toLong() ?: 0L,
                            mContext.getString(R.string.year_dot_month_dot_day_hour_minute_seconds_pattern)
                    )
            )
            viewHolder.setText(R.id.msg_content, timeStr)
            // The unread dot and the dark title colour both depend on readTime being null or
            // empty.
            viewHolder.setVisible(R.id.unread, if (data.readTime.isNullOrEmpty()) View.VISIBLE else View.GONE)
            (viewHolder.getView(com.daasuu.ei.R.id.title) as? TextView)?.setTextColor(
                    mContext.resources.getColor(
                            if (data.readTime.isNullOrEmpty()) R.color._2a2637 else R.color._97969d)
            )
            // The click listeners read the message back from this tag.
            viewHolder.itemView.tag = data
            viewHolder.itemView.setOnClickListener(itemClickListener)

            // Rows are recycled, so each bind restores the checkbox from checkedItems rather than
            // trusting the old view state.
            viewHolder.setVisible(R.id.check_root, if (showChecks) View.VISIBLE else View.GONE)
            if (showChecks) {
                viewHolder.setChecked(R.id.check_item, checkedItems.contains(data))
            }
            (viewHolder.getView(R.id.check_root) as? RelativeLayout)?.tag = data
            if (!showChecks) {
                viewHolder.itemView.setOnLongClickListener(itemLongClickListener)
            } else {
                viewHolder.itemView.setOnLongClickListener(null)
            }

            viewHolder.setVisible(R.id.divider, if (getPosition(viewHolder) != itemCount - 1) View.VISIBLE else View.GONE)

            // A new listener is made on each bind. The message it acts on comes from check_root's
            // tag, which is set just above.
            viewHolder.setOnViewClickListener(R.id.check_root, CheckToggleListener(data, this, viewHolder, data))
        }

        private class CheckToggleListener(
                private val msg: SystemMsg,
                private val adapter: MsgSystemAdapter,
                private val holder: CommonViewHolder,
                private val item: SystemMsg) : View.OnClickListener {

            override fun onClick(v: View) {
                val item = v.tag as? SystemMsg
                if (item != null) {
                    (v.findViewById<CheckBox>(R.id.check_item))?.also {
                        val status = it.isChecked
                        // The click arrives on check_root, so the listener flips the checkbox
                        // itself.
                        it.isChecked = !status

                        if (it.isChecked) {
                            if (!adapter.checkedItems.contains(item)) {
                                // Messages with a null or empty id are never added, so a list that
                                // contains one can never report all checked.
                                if (!item.id?.toString().isNullOrEmpty()) {
                                    adapter.checkedItems.add(item)
                                }
                            }
                        } else {
                            if (adapter.checkedItems.contains(item)) {
                                adapter.checkedItems.remove(item)
                            }
                        }

                        adapter.checkNotify.itemNotifyStatus(adapter.isAllChecked())
                    }
                }
            }
        }

        /**
         * The current selection. contains and remove rely on SystemMsg equality.
         */
        val checkedItems: ArrayList<SystemMsg> = ArrayList()
        private var showChecks: Boolean = false

        /**
         * A non-append call clears the selection with the data. An append keeps the selection, so
         * adding unchecked rows turns check_default off.
         */
        fun changeSet(msgs: MutableList<SystemMsg>, append: Boolean) {
            if (!append) {
                checkedItems.clear()
                dataSet?.clear()
            }
            dataSet?.addAll(msgs)
            notifyDataSetChanged()
            checkNotify.itemNotifyStatus(isAllChecked())
        }

        fun showChecks(isShow: Boolean) {
            showChecks = isShow
            checkedItems.clear()
            notifyDataSetChanged()
            checkNotify.itemNotifyStatus(isAllChecked())
        }

        fun removeCheck(cacheTag: SystemMsg) {
            checkedItems.remove(cacheTag)
            dataSet?.remove(cacheTag)
            notifyDataSetChanged()
            checkNotify.itemNotifyStatus(isAllChecked())
        }

        fun deleteChecks() {
            dataSet?.removeAll(checkedItems)
            checkedItems.clear()
            notifyDataSetChanged()
            checkNotify.itemNotifyStatus(isAllChecked())
        }

        /**
         * No checkNotify call is made here, because check_default itself triggers this and already
         * shows the right state.
         */
        fun selectAll(select: Boolean) {
            dataSet?.also {
                checkedItems.clear()
                if (select) {
                    checkedItems.addAll(it)
                }
                notifyDataSetChanged()
            }
        }

        // Comma-separated ids of the checked messages
        val getChecks: String
            get() {
                // The first id is appended bare and each later one with a leading comma. For
                // example, 3, 7 and 12 give "3,7,12", and no checks give "".
                return checkedItems.fold(StringBuilder(),
                        { a, b -> a.append(if (a.isEmpty()) b.id?.toString() else ",${b.id}") })
                        .toString()
            }


        /**
         * Needs a non-empty selection that covers every row. For example, rows [a, b] with [a]
         * checked give false, [a, b] gives true, and an empty selection is always false.
         */
        fun isAllChecked(): Boolean {
            val data = dataSet
            return data != null && checkedItems.isNotEmpty() && checkedItems.containsAll(data)
        }
    }
}

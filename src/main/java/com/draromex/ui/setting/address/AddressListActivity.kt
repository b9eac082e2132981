/*
 * Shows the user's saved addresses in a list and, when opened in select mode, returns a tapped
 * address to the caller as an activity result. The presenter supplied through the base class
 * delivers list data to onGetAddress: the first response builds the RecyclerView and its adapter,
 * and later ones replace the adapter's data. Each row stores its UserAddress in view tags. The
 * click listeners read the address back from those tags: the arrow opens AddressEditActivity with
 * the address, and a row tap in select mode sends it back and closes the screen.
 */
package com.draromex.ui.setting.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.user.UserAddress
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.order.BalanceActivity

import java.io.Serializable

class AddressListActivity : SwipeBackBaseInjectActivity<AddressContract.Presenter>(), AddressContract.View {
    var select = false
    override fun orangeBG(): Boolean {
        return true
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun layout(): Int {
        return R.layout.activity_address_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle(R.string.my_address)
        // A missing extra or a null intent both leave the screen in plain browse mode.
        select = intent?.getBooleanExtra("select", false) ?:false
        // Starts the edit screen with no address extra, so it opens empty for a new entry.
        this.findViewById<AppCompatButton>(R.id.new_address).setOnClickListener {
            startActivity(AddressEditActivity::class.java, null)
        }
    }

    override fun onGetAddress(data: ResponseList<UserAddress>?) {
        data?.let {

            // The safe cast yields null until the first response has been bound, which is how the
            // first load is told apart from a refresh.
            val addressAdapter = (findViewById<RecyclerView>(R.id.list_address).adapter) as AddressAdapter?
            if(addressAdapter == null) {
                // The layout manager is set only on the first load, together with the adapter.
                findViewById<RecyclerView>(R.id.list_address).layoutManager = LinearLayoutManager(this@AddressListActivity)
                findViewById<RecyclerView>(R.id.list_address).adapter = AddressAdapter(this@AddressListActivity, data, select)
            }else {
                // Later responses reuse the existing adapter, so its select flag stays as it was
                // first built, and the whole list is redrawn.
                addressAdapter.setmDatas(data)
                addressAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun createSuccess() {
    }

    override fun updateSuccess() {
    }

    override fun deleteAddresSuccess() {

    }

    override fun updateOrCreateError(error: String?) {

    }

    override fun deleteAddresFailed(error: String?) {
   }

    companion object {
        /**
         * The default select=false opens a plain address manager; callers that want an address
         * picked pass true and start it for a result.
         */
        fun newIntent(context: Context,select:Boolean=false): Intent {
            val intent = Intent(context, AddressListActivity::class.java)
            intent.putExtra("select",select)
            return intent
        }
    }

    /**
     * The select flag is fixed at construction and decides whether row taps return an address.
     */
    class AddressAdapter(mContext: Context, datas: List<UserAddress>, val select:Boolean) : HeaderFooterAdapter<UserAddress>(mContext, datas) {
        override fun bindData(viewHolder: CommonViewHolder, data: UserAddress) {
            viewHolder.setText(R.id.name, data.consignee + mContext.getString(R.string.space) + data.mobilePhone)
            data.areaStr?.let { viewHolder.setText(R.id.address, it) }
            // A null defaultFlag hides the badge.
            viewHolder.setVisible(R.id.default_address , if (data.defaultFlag == true) View.VISIBLE else View.GONE)
            // Both tags hold the same address so each listener can read it from the view it
            // receives.
            viewHolder.itemView.tag = data
            viewHolder.getView<View>(R.id.right_arrow)?.tag = data
            viewHolder.setOnViewClickListener(R.id.right_arrow, OpenEditClickListener(viewHolder, this, data, viewHolder))
            viewHolder.itemView.setOnClickListener(SelectAddressClickListener(viewHolder, this, data, viewHolder))
        }

        override fun obtainItemView(parent: ViewGroup): View {
            val view= LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false)
            return view
        }

        /**
         * The holder, adapter, address and holder2 are stored, but onClick only reads the view tag
         * and the adapter's context.
         */
        private class OpenEditClickListener(private val holder: CommonViewHolder, private val adapter: AddressAdapter, private val address: UserAddress, private val holder2: CommonViewHolder) : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a tag nothing opens; the address goes to the edit screen as a
                // Serializable extra under "address".
                v?.tag?.let { it ->
                    var intent = Intent(adapter.mContext, AddressEditActivity::class.java)
                    intent.putExtra("address", it as Serializable)
                    adapter.mContext.startActivity(intent)
                }
            }

        }

        private class SelectAddressClickListener(private val holder: CommonViewHolder, private val adapter: AddressAdapter, private val address: UserAddress, private val holder2: CommonViewHolder) : View.OnClickListener {
            override fun onClick(v: View) {
                // Outside select mode, row taps are ignored.
                if(!adapter.select) return
                v.tag?.let { tag ->
                    (adapter.mContext as? AddressListActivity)?.let {
                        val intent=Intent()
                        intent.putExtra("address", tag as Serializable)
                        // Uses BalanceActivity's result code so the caller can recognise the
                        // returned "address" extra.
                        it.setResult(BalanceActivity.getRESULT_ADDRESS(),intent)
                        it.finish()
                    }
                }
            }
        }

    }

}

/*
 * Screen where the user records how returned goods are sent back: a return address picked in
 * AddressListActivity, an express company picked in ReturnGoodsExpressDialog and a typed tracking
 * number. Each of the three inputs triggers updateConfirmButton, which enables confirm only when
 * all are present. Confirm posts them with the after-sale number from the intent through
 * sendBackInsertLogistic, and the activity closes on a successful response. The seller's address
 * comes from the AfterSaleDTO extra, which newIntent writes under the key the getter reads.
 */
package com.draromex.ui.returngoods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallelia.model.CallBack
import com.zallelia.model.client.ApiClient
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.aftersale.AfterSaleDTO
import com.zallelia.model.pojo.user.UserAddress
import com.draromex.R
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.order.BalanceActivity
import com.draromex.ui.setting.address.AddressListActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.io.Serializable

class ReturnGoodsSendBakActivity : SwipeBackBaseActivity(){

    /**
     * Set only through showAddress from the address picker result; null until then.
     */
    var address: UserAddress? = null
    /**
     * Set only by the express dialog callback.
     */
    var expressName: String? = null
    override fun layout(): Int {
        return R.layout.activity_return_goods_send_back
    }

    override fun orangeBG(): Boolean {
        return true
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun getResIds(): IntArray {

        // The same two ids handled in onViewClicked.
        return intArrayOf(R.id.select_address, R.id.confirm)
    }

    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        when(resId){

            R.id.select_address ->{

               // Opens the address list with the request code that onActivityResult checks; the
               // chosen address comes back there.
               startActivityForResult(AddressListActivity.newIntent(this@ReturnGoodsSendBakActivity,true),BalanceActivity.getREQUEST_ADDRESS())
            }
            R.id.confirm ->{
                submitLogistics()
            }
        }
    }

    /**
     * Holds the submit request so onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle(R.string.send_back)

        val editExpressNo = findViewById<EditText>(R.id.edit_express_no)
        // Re-checks the confirm button after each edit of the tracking number.
        editExpressNo?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

                updateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


        val expressRoot = findViewById<TextView>(R.id.express_root)
        // Tapping the express row opens the company picker.
        expressRoot?.setOnClickListener {
            showExpressSelect()
        }

        val sellerAddress = findViewById<TextView>(R.id.send_to_seller_address)
        // If the extra or its logistics data is missing, the text is set to null and shows empty.
        sellerAddress?.text = getSaleDTO()?.afterSaleShopLogistics?.addressInfo
    }

    private fun showAddress(address: UserAddress?) {

        // The address is stored even when null; in that case the address views keep their old
        // content and the button ends up disabled.
        this.address=address
        if(address!=null){

            findViewById<RelativeLayout>(R.id.root_address)?.visibility=View.VISIBLE
            findViewById<TextView>(R.id.address_name)?.text=address.consignee?:getString(R.string.no_have)
            findViewById<TextView>(R.id.address_phone)?.text=address.mobilePhone?:getString(R.string.no_have)
            val addressStr = StringBuilder().append(address.areaStr)
            // The area text followed by the detail address fills the template's argument.
            findViewById<TextView>(R.id.address_back)?.text=String.format(getString(R.string.send_back_address_template),addressStr.append(address.detailAddress))
        }
        updateConfirmButton()
    }

    fun updateConfirmButton() {

        // Enabled only when an address, a non-empty tracking number and a non-empty express name
        // all exist; for example, an address and number "123" with no company picked leave it
        // disabled.
        findViewById<AppCompatButton>(R.id.confirm)?.isEnabled=address!=null && findViewById<EditText>(R.id.edit_express_no)?.text?.isNotEmpty()==true && expressName?.isNotEmpty() == true
    }

    private fun submitLogistics() {

        // The loading dialog is dismissed in both callbacks.
        showLoadingDialog(getString(R.string.operating))

        // Field values are read at submit time, and the address id is sent as a string.
        disposables.add(ApiClient.instance().getService().sendBackInsertLogistic(
                KVBody("afterSaleNo" to getAfterSaleNo(),
                        "logisticsCode" to findViewById<EditText>(R.id.edit_express_no)?.text?.toString(),
                        "logisticsName" to expressName,
                        "userAddressId" to address?.id?.toString()
                )).subscribe(Consumer<EmptyResponse> { r ->

                    cancelLoadingDialog()

                    // A response that is not successful only dismisses the dialog; the screen
                    // stays open with no message.
                    if(r.isSuccess){

                        toast(getString(R.string.operate_success))
                        finish()
                    }
        }, Consumer<Throwable> {
            // A request error shows a generic network message; the inputs are kept, so confirm can
            // be pressed again.
            cancelLoadingDialog()
            toast(getString(R.string.common_network_exception))
        }))
    }

    private var expressDialog : ReturnGoodsExpressDialog? = null
    private fun showExpressSelect() {

        // The dialog is created on the first tap and reused on later taps.
        if(expressDialog ==null){
            expressDialog = ReturnGoodsExpressDialog(this, object :CallBack<String>() {
                override fun onSuccess(data: String?) {
                    // The chosen name is shown on the row and stored before the button is
                    // re-checked.
                    findViewById<TextView>(R.id.express_root)?.text = data

                    expressName=data
                    updateConfirmButton()
                }
            })
        }
        expressDialog?.selectExpress()
    }

    private fun getAfterSaleNo(): String? {

        val data = intent
        return data?.getStringExtra("afterSaleNo")
    }

    private fun getSaleDTO(): AfterSaleDTO? {

        val data = intent
        return data?.getSerializableExtra("saleDTO") as? AfterSaleDTO
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for the address request that carries the address result code is handled;
        // other results only reach super.
        if(BalanceActivity.getREQUEST_ADDRESS() == requestCode && resultCode == BalanceActivity.getRESULT_ADDRESS()){

            // A missing extra or one that is not a UserAddress gives null, which clears the stored
            // address.
            val address=data?.getSerializableExtra("address") as? UserAddress
            showAddress(address)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposes the pending submit so its callbacks do not run on a destroyed activity.
        disposables.clear()
    }

    companion object {
        /**
         * The afterSaleNo and saleDTO keys must match those read by getAfterSaleNo and getSaleDTO.
         */
        fun newIntent(context: Context, afterSaleNo: String, userAddress: MutableList<UserAddress>, saleDTO: AfterSaleDTO): Intent {
            val intent = Intent(context, ReturnGoodsSendBakActivity::class.java)
            intent.run {
                putExtra("userAddress", userAddress as Serializable)
                putExtra("afterSaleNo", afterSaleNo)
                putExtra("saleDTO", saleDTO as Serializable)
            }
            return intent
        }
    }
}

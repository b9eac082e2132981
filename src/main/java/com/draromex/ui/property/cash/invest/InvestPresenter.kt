/*
 * Turns the entered amount into a request body, asks the model to create a top-up, and passes the
 * returned trade number and amount string to the view.
 */
package com.draromex.ui.property.cash.invest

import com.zallelia.model.CallBack
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.client.json.kvobject.SimpleResponse
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped

import java.math.BigDecimal
import javax.inject.Inject

@ActivityScoped
class InvestPresenter @Inject constructor() : InvestContract.Presenter(){
    override fun invest(b: Double) {
        // The amount goes out in plain decimal form, e.g. 20.0 becomes "20.0". The same string
        // becomes the cashier's pay amount.
        val amount = BigDecimal.valueOf(b).let { if (it.scale() < 1) it.setScale(1) else it }.toPlainString()
        model?.invest(KVBody(Pair("amount",amount)),object: CallBack<SimpleResponse>(){
            override fun onSuccess(data: SimpleResponse) {
                // A response that is not successful is dropped, so the view gets no call and stays
                // open.
                if(data.isSuccess){
                    mView?.onGetTradeSuccess(data.getString(mView?.getString(R.string.key_out_trade) ?: "outTradeNo"),amount)
                }
            }
        })
    }

}

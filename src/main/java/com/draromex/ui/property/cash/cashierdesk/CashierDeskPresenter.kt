/*
 * Drives a cashier screen that settles one trade either through Alipay or from the account
 * balance. On first init it takes the price from the view, then asks the model for the trade
 * status and for the balance. Either reply may arrive first, and both write into the shared price
 * and balance fields. Before a balance payment the view calls checkPayPassConfigured, then
 * checkAliParams or checkAccountParams. Each of these builds a key-value body, hands the model's
 * reply back to the view and closes the loading dialog on every handled outcome.
 */
package com.draromex.ui.property.cash.cashierdesk

import com.zallelia.framework.utils.MD5
import com.zallelia.model.CallBack
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.pay.PayInfo
import com.zallelia.model.pojo.pay.PayResultResponse
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import javax.inject.Inject

@ActivityScoped
class CashierDeskPresenter @Inject
constructor() : CashierDeskContract.Presenter() {
    // Null until initFirst reads the view's amount; replaced by the server total once the trade
    // status loads.
    private var price: Double? = null
    private var balance: Double? = null
    // Set only after a successful balance reply, so a failed or unsuccessful fetch is retried on
    // the next getAccountLeft call.
    private var balanceLoaded: Boolean = false
    // Null until a successful user load; only a true value lets later checks skip the network.
    private var hasPayPassword: Boolean? = null

    override fun initFirst() {
        super.initFirst()
        price = mView?.cashierPay()?.toDouble()
        // Runs alongside the balance fetch, so onGetBalance may still receive the view's price if
        // the status reply comes later.
        loadPayStatus(mView?.outTrade())
        getAccountLeft()
    }

    override fun checkPayPassConfigured() {
        if (hasPayPassword == true) {
            mView?.passVerified(true)
            return
        }

        mView?.showLoadingDialog(mView?.getString(R.string.catching))
        model?.loadUser(object : CallBack<UserDTO>() {
            override fun onSuccess(data: UserDTO) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    hasPayPassword = data.hasPayPassword
                    // A missing flag counts as configured, and the failure paths below also report
                    // true, so the view proceeds whenever the check cannot be made.
                    mView?.passVerified(data.hasPayPassword ?: true)
                } else {
                    mView?.passVerified(true)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
                mView?.passVerified(true)
            }
        })
    }

    override fun getPrice(): Double {
        return if (price != null) {
            price!!
        } else {
            0.0
        }
    }

    private fun loadPayStatus(outTradeNo: String?) {
        if (outTradeNo == null) {
            return
        }
        model?.loadStatus(outTradeNo, object : CallBack<PayInfo>() {
            override fun onSuccess(data: PayInfo) {
                if (data.isSuccess) {
                    price = data.totalAmount
                    mView!!.onGetPayInfo(data)
                }
            }
        })
    }

    override fun getAccountLeft() {
        if (balanceLoaded) {
            mView?.onGetBalance(balance, price)
            return
        }

        model?.getBalance(object : CallBack<UserDTO>() {
            override fun onSuccess(data: UserDTO) {
                if (data.isSuccess) {
                    balanceLoaded = true
                    // A missing account or cashable amount is shown as 0.0.
                    balance = data.userAccount?.cashableRmb ?: 0.0
                    mView?.onGetBalance(balance, price)
                }
            }
        })
    }

    override fun isGetBalance(): Boolean {
        return balanceLoaded
    }

    override fun checkAliParams(outTradeNo: String?) {
        if (outTradeNo == null) {
            return
        }

        model?.payParams(buildPayParams(true, outTradeNo, null), object : CallBack<PayResultResponse>() {
            override fun onSuccess(data: PayResultResponse) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    mView?.onAlipayParams(data.outTradeNo, data.queryString)
                } else {
                    mView?.toast(data.error)
                }

            }

            // Network failures only close the dialog; no message reaches the user on this path.
            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    override fun checkAccountParams(outTradeNo: String?, pwd: String) {
        if (outTradeNo == null) {
            return
        }

        model?.payParams(buildPayParams(false, outTradeNo, pwd), object : CallBack<PayResultResponse>() {
            override fun onSuccess(data: PayResultResponse) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    mView?.onAccountParams(data)
                } else {
                    mView?.toast(data.error)
                }

            }

            // Unlike the Alipay request, error messages here are toasted to the user.
            override fun onErrorMsg(msg: String?) {
                super.onErrorMsg(msg)
                mView?.toast(msg)
                mView?.cancelLoadingDialog()
            }
        })
    }

    // payType "1000" is Alipay, "2000" pays from the account balance and needs the hashed password
    private fun buildPayParams(isAli: Boolean, outTradeNo: String, pwd: String?): KVBody {
        if (isAli) {
            return KVBody(
                    Pair("outTradeNo", outTradeNo),
                    Pair("payType", if (isAli) "1000" else "2000")
            )
        }

        return KVBody(
                Pair("msk", MD5.md5(pwd)),
                Pair("outTradeNo", outTradeNo),
                Pair("payType", if (isAli) "1000" else "2000")
        )
    }
}

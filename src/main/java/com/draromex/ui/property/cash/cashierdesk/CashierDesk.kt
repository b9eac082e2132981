/*
 * Runs the checkout screen: it shows the amount from the launching intent, lets the user pick
 * Alipay or account balance, and submits the payment through the presenter. The presenter answers
 * through the View callbacks. passVerified gates the balance choice on a configured pay password,
 * onGetBalance sets the shortage warning and the submit button, and onGetPayInfo stores the
 * PayInfo and may reveal the balance row. onAlipayParams and onAccountParams open the next screen
 * and finish this one. tradeNo is read in onCreate, before any submit, so the intent built by
 * newIntent must carry it.
 */
package com.draromex.ui.property.cash.cashierdesk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.IdRes
import android.view.View
import android.widget.Toast

import com.zallelia.model.pojo.pay.PayInfo
import com.zallelia.model.pojo.pay.PayResultResponse
import com.draromex.R
import com.draromex.showDialog
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.property.cash.PayResultActivity
import com.draromex.ui.setting.password.ConfigurePayPassActivity
import com.draromex.ui.setting.password.ResetPayPassActivity

import java.util.Locale

import kotlinx.android.synthetic.main.activity_cashierdesk.*

/**
 * 收银台*/
class CashierDesk : SwipeBackBaseInjectActivity<CashierDeskContract.Presenter>(), CashierDeskContract.View {
    // Read from the intent in showPayAmount; it is handed to the presenter through outTrade() and
    // to checkAliParams and checkAccountParams.
    private var tradeNo: String? = null// TradeNo
    // Built on the first balance submit and then reused; onDestroy dismisses it.
    private var passInput: PassInput? = null
    // Filled by onGetPayInfo; its outTradeType is forwarded to WaitPayActivity and
    // PayResultActivity.
    private var payInfo: PayInfo? = null
    fun setPaymentInfoDTO(payInfo: PayInfo?) {
        this.payInfo = payInfo
    }

    fun getPaymentInfoDTO(): PayInfo? {
        return payInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        showPayAmount()
    }

    override fun cashierPay(): String? {
        return intent?.getStringExtra("cashierPay")
    }

    /**
     * 支付金额  */
    private fun showPayAmount() {
        tradeNo = intent?.getStringExtra("tradeNo")
        // A missing extra shows "0元"; the string is not parsed, so it appears as the caller passed
        // it.
        should_pay.text = String.format("%s元", cashierPay() ?: "0")
    }

    override fun outTrade(): String? {
        return tradeNo
    }

    private fun setupToolbar() {
        applyCommonToolbar()
        setTitle(R.string.cashier_desk)
    }

    // Starts true, so submitPay takes the Alipay path until the balance option has been selected.
    internal var isAlipay = true

    private fun selectPayType(@IdRes resId: Int) {
        // Any id other than alipay_root means balance payment; callers only pass alipay_root or
        // cashier_root.
        isAlipay = R.id.alipay_root == resId
        cashier_type?.isChecked = !isAlipay
        alipay_type?.isChecked = isAlipay
        if (!isAlipay) {
            submit_order?.isEnabled = mPresenter.isGetBalance
            // The button keeps the presenter's isGetBalance state until onGetBalance recomputes it
            // from the fresh balance.
            mPresenter?.getAccountLeft()
        } else {
            warning_not_enough.visibility = View.GONE
            submit_order?.isEnabled = true
        }
    }

    override fun orangeBG(): Boolean {
        return true
    }

    override fun layout(): Int {
        return R.layout.activity_cashierdesk
    }


    override fun getResIds(): IntArray {
        return intArrayOf(R.id.alipay_root, R.id.cashier_root, R.id.submit_order)
    }

    override fun onViewClicked(resId: Int, view: View?) {
        when (resId) {
            R.id.alipay_root -> {//支付宝支付
                selectPayType(resId)
            }
            R.id.cashier_root -> {//余额支付
                // Balance is not selected here; the presenter first checks the pay password and
                // replies through passVerified.
                mPresenter?.checkPayPassConfigured()
            }

            R.id.submit_order -> {
                submitPay()
            }
        }
    }

    // When no password is configured, the current selection stays as it was and the user is only
    // offered the setup screen.
    override fun passVerified(isConfigured: Boolean) {
        if (isConfigured) {
            selectPayType(R.id.cashier_root)
        } else {//没有支付密码
            showDialog {
                title(R.string.hint)
                message(R.string.no_pay_pass_yet_build_it)
                positiveButton(R.string.go_configure) {
                    startActivity(ConfigurePayPassActivity.newIntent(this@CashierDesk, true))
                }
                negativeButton(R.string.cancel)
            }
        }
    }


    /**
     * 开始支付  */
    private fun submitPay() {
        if (isAlipay) {
            showLoadingDialog(getString(R.string.operating))
            mPresenter?.checkAliParams(tradeNo)
        } else {//余额支付
            // If passInput already exists, whatever its setPrice returns is kept; only when that
            // chain gives null is a new dialog built with the listener below. A missing presenter
            // or price gives 0.0.
            passInput = passInput?.setPrice(mPresenter?.price ?: 0.0) ?: PassInput(this@CashierDesk, object : PassInput.OnClickEventListener {
                override fun onFindPwdClicked() {
                    startActivity(Intent(this@CashierDesk, ResetPayPassActivity::class.java))
                    passInput?.dismiss()
                }

                override fun onCancleClicked() {
                    passInput?.dismiss()
                }

                override fun onConfirmClicked() {
                    val pwd = passInput?.getPwd()
                    // An empty password shows a toast and leaves the dialog open for another try.
                    if (pwd == null || pwd.isEmpty()) {
                        Toast.makeText(this@CashierDesk, getString(R.string.input_pay_pass_plz), Toast.LENGTH_SHORT).show()
                    } else {
                        passInput?.dismiss()
                        showLoadingDialog(getString(R.string.paying))
                        mPresenter?.checkAccountParams(tradeNo, pwd)
                    }
                }
            }).setPrice(mPresenter?.price ?: 0.0)
            passInput?.show()
        }
    }

    // A null outTradeNo leaves this screen open; otherwise the query string and the stored trade
    // type go to WaitPayActivity.
    override fun onAlipayParams(outTradeNo: String?, queryString: String?) {
        if (outTradeNo != null) {
            startActivity(WaitPayActivity.newIntent(this, outTradeNo, queryString, payInfo?.outTradeType))
            finish()
        }
    }

    override fun onAccountParams(payResultResponse: PayResultResponse) {
        if (tradeNo != null) {
            startActivity(PayResultActivity.newIntent(this, payResultResponse.outTradeNo, payResultResponse, payInfo?.outTradeType))
            finish()
        }
    }

    override fun onGetBalance(rmbBalance: Double?, price: Double?) {
        // Locale.ENGLISH keeps the decimal point as "." whatever the device locale; a null balance
        // shows as 0.00.
        value_cashier.text = Locale.ENGLISH.run {
            String.format(this, "可用余额: %.2f元", rmbBalance ?: .0)
        }
        if (!isAlipay) {
            // Example: balance 50.00, price 80.00 gives -30, so the warning shows and submit is
            // disabled. Balance 100.00 gives 20, so the warning hides and submit is enabled. A
            // null value counts as 0.
            warning_not_enough.visibility = if (.0 > (rmbBalance ?: .0) - (price ?: .0)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            submit_order.isEnabled = .0 <= (rmbBalance ?: .0) - (price ?: .0)
        }
    }

    override fun onGetPayInfo(response: PayInfo) {
        submit_order.isEnabled = true
        payInfo = response
        // This is the only path that makes the balance row visible; otherwise it keeps its layout
        // visibility.
        if (null == response.outTradeType || 3000 != response.outTradeType) {// outTradeType 为 3000 时不显示余额支付
            cashier_root.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        passInput?.dismiss()
    }

    override fun translucent(): Boolean {
        return false
    }

    companion object {

        /**
         * Both extras are read back by showPayAmount and cashierPay(); cashierPay may be null.
         */
        fun newIntent(context: Context, tradeNo: String, cashierPay: String?): Intent {
            return Intent(context, CashierDesk::class.java).apply {
                putExtra("tradeNo", tradeNo)
                putExtra("cashierPay", cashierPay)
            }
        }
    }
}

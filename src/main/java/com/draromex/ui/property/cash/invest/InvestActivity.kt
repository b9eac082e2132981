/*
 * Lets the user enter a top-up amount, previews the amount to pay and the balance after it, and
 * asks the presenter to start the top-up. The account is read from the launching intent, and the
 * screen closes at once if it is absent. A text watcher updates investAmount on each edit and
 * redraws both labels. The confirm button checks the amount before calling the presenter. When the
 * presenter reports a trade number, the screen opens the cashier desk and finishes.
 */
package com.draromex.ui.property.cash.invest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.ViewTreeObserver

import com.zallelia.framework.utils.SoftKeyboardUtils
import com.zallelia.model.pojo.user.UserAccountDTO
import com.zallelia.widget.util.TransitionHelper
import com.draromex.R
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.property.cash.cashierdesk.CashierDesk

import java.text.NumberFormat

import kotlinx.android.synthetic.main.activity_invest.*

class InvestActivity : SwipeBackBaseInjectActivity<InvestContract.Presenter>(), InvestContract.View {
    // Called by the presenter once the server accepts the top-up. It passes the trade number and
    // the amount string on to the cashier desk and closes this screen.
    override fun onGetTradeSuccess(outTradeNo : String,payAmount: String) {
        startActivity(CashierDesk.newIntent(this@InvestActivity,outTradeNo,payAmount))
        finish()
    }

    private var investAmount = 0.0
    private var cashableBalance = 0.0
    private var account : UserAccountDTO?=null

    companion object {
        /**
         * The extra key "account" must match the key read in onCreate.
         */
        fun newIntent(context : Context,userAccountDTO: UserAccountDTO): Intent {
            val intent = Intent(context,InvestActivity::class.java)
            intent.putExtra("account",userAccountDTO)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusCharsColorNormal(true)
        applyCommonToolbar()
        setTitle(R.string.invest)

        // A missing extra, or one of another type, gives null here. The early return stops the
        // listeners from being set up on a screen that is already finishing.
        account = intent?.getSerializableExtra("account") as? UserAccountDTO
        if(account==null){
            finish()
            return
        }

        value_invest.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                try {
                    // Empty or non-numeric text becomes 0.0, so the labels show 0 instead of
                    // keeping an old amount.
                    investAmount = s.toString().toDoubleOrNull()?: 0.0
                    refreshAmountViews()
                }catch (e : Exception){
                    toast(getString(R.string.input_valid_num_plz))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        confirm_invest.setOnClickListener {
            // Rejects 0, which is what empty input gives, as well as negatives and values at or
            // above Int.MAX_VALUE.
            if(investAmount <= 0 || investAmount >= Int.MAX_VALUE){
               toast(getString(R.string.input_valid_num_plz))
            }else{
                mPresenter?.invest(investAmount)
            }
        }
        cashableBalance = account?.cashableRmb ?: 0.0
        refreshAmountViews()

        val treeObserver = top_root_view?.viewTreeObserver
        // This fires on every layout pass. The check then runs 100 ms later and hides the
        // placeholder while the soft keyboard is up.
        treeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //软键盘弹出时隐藏占位视图
                top_root_view?.postDelayed({
                    if (SoftKeyboardUtils.isSoftShowing(this@InvestActivity)) {
                        TransitionHelper.setVisible(this@InvestActivity.place_view, false)
                    } else {
                        TransitionHelper.setVisible(this@InvestActivity.place_view, true)
                    }
                },100)

            }
        })
    }

    private fun refreshAmountViews() {
        // No grouping and up to 8 decimals, so 1234.5 shows as "1234.5". With a balance of 100.0
        // and an input of 20.5, the second label shows "120.5".
        val format = NumberFormat.getInstance()
        format.maximumFractionDigits = 8
        format.isGroupingUsed = false
        title_total.text = Html.fromHtml("支付金额: <font color='#FF702B'>${format.format(investAmount)}</font>元")
        val s = format.format(cashableBalance + investAmount).toString()
        after_cash.text = Html.fromHtml("充值后人民币余额: <font color='#FF702B'>${s}</font>元")
    }


    override fun layout() = R.layout.activity_invest


    override fun translucent() = false
}

/*
 * Runs a three-page flow for resetting the payment password. The user chooses phone or email
 * verification, then enters and checks a code, then types the new password twice. currStatus
 * selects the page, and every page change goes through refreshViews, which clears the inputs,
 * stops any countdown, sets the title and page visibility, and rebuilds the options menu. Buttons
 * and menu items hand the input to the presenter, whose results come back through
 * onSendCodeSuccess, onCodeCheckSuccess and onConfigureSuccess. A Timer locks the code button for
 * a countdown, and the back button steps through the pages before leaving.
 */
package com.draromex.ui.setting.password

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.IdRes
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.framework.utils.AppUtil
import com.draromex.R
import com.draromex.showSimpleDialog
import com.draromex.ui.base.BaseInjectActivity
import java.util.Timer
import java.util.TimerTask

class ResetPayPassActivity : BaseInjectActivity<ResetPayPassContract.Presenter>(), ResetPayPassContract.View {

    /**
     * Current page: 4688 shows select_page, -4681 shows verify_page and -4680 shows
     * configure_page; refreshViews, the title and the menu all branch on this value.
     */
    var currStatus: Int = 4688
    /**
     * -4678 picks the phone texts and sendCode(true); any other value, such as the 4679 set by
     * mail_verify, picks the mail texts.
     */
    var verifyType: Int = -4678

    /**
     * Seconds left in the countdown; startTikTok resets it to 61 because each tick decrements
     * before it displays, so the first tick shows 60.
     */
    var timer: Int = 61
    /**
     * Cleared by refreshViews and onDestroy so that a tick still running returns without updating
     * the button.
     */
    var timerWork: Boolean = false
    var clock: Timer? = null
    var task: TimerTask? = null

    override fun layout(): Int {
        return R.layout.activity_reset_pay_pass
    }

    override fun orangeBG(): Boolean {
        return true
    }

    override fun translucent(): Boolean = false

    @IdRes
    override fun getResIds(): IntArray {
        return intArrayOf(
                R.id.phone_verify,
                R.id.mail_verify,
                R.id.code_btn,
                R.id.check_code,
                R.id.save_pass
        )
    }

    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        when (resId) {
            // Both verification choices open the verify page and differ only in verifyType, which
            // refreshViews reads for the title and hint.
            R.id.phone_verify -> {
                verifyType = -4678
                setStatus(-4681)
            }
            R.id.mail_verify -> {
                verifyType = 4679
                setStatus(-4681)
            }
            R.id.code_btn -> {
                // The countdown does not start here; it starts only when the presenter reports
                // success through onSendCodeSuccess.
                mPresenter?.sendCode(verifyType == -4678)
            }
            R.id.check_code -> {
                // The entered text, or null when the view is absent, goes to the presenter
                // unchanged.
                mPresenter?.checkCode(findViewById<EditText>(R.id.code_editG)?.text?.toString())
            }
            R.id.save_pass -> {
                mPresenter?.configurePass(
                        findViewById<EditText>(R.id.configure_pass_first)?.text?.toString(),
                        findViewById<EditText>(R.id.configure_pass_re)?.text?.toString()
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setStatus(4688)
    }

    /**
     * Back steps from the configure page to the verify page to the select page; only on the select
     * page does it close the activity. Example: on -4680 one press shows the verify page with its
     * fields cleared.
     */
    override fun onBackPressed() {
        if (currStatus != 4688) {
            when (currStatus) {
                -4681 -> currStatus = 4688
                -4680 -> currStatus = -4681
            }
            refreshViews()
            return
        }
        super.onBackPressed()
    }

    /**
     * Resets the page for the current status: it clears the code and both passwords, returns the
     * code button to its enabled get_capture state and stops the countdown, so a page never shows
     * stale input or a running timer.
     */
    private fun refreshViews() {
        AppUtil.hideSoftInput(this)
        timerWork = false

        findViewById<TextView>(R.id.hint_verify_title)?.setText(if (this.verifyType == -4678) R.string.reset_pay_pass_phone_code_verify else R.string.reset_pay_pass_mail_code_verify)
        findViewById<EditText>(R.id.code_editG)?.setText("")
        findViewById<EditText>(R.id.code_editG)?.setHint(if (this.verifyType == -4678) R.string.input_phone_code_plz else R.string.input_mail_code_plz)
        findViewById<EditText>(R.id.configure_pass_first)?.setText("")
        findViewById<EditText>(R.id.configure_pass_re)?.setText("")

        findViewById<TextView>(R.id.code_btn)?.setText(getString(R.string.get_capture))
        findViewById<TextView>(R.id.code_btn)?.setBackgroundResource(R.drawable.selector_corner_2_border_c7c8d0)
        findViewById<TextView>(R.id.code_btn)?.setEnabled(true)
        findViewById<TextView>(R.id.code_btn)?.setTextColor(resources.getColor(R.color._ff702b))

        // Cancelling both stops further ticks; timerWork was cleared above in case a tick is
        // already running.
        clock?.cancel()
        task?.cancel()

        // Example: status -4681 with verifyType 4679 gives verify_mail; any status other than 4688
        // and -4681 gives configure_pass.
        setTitle(
                if (this.currStatus == 4688)
                    R.string.reset_pay_pass
                else if (this.currStatus == -4681) (if (this.verifyType == -4678) R.string.verify_phone else R.string.verify_mail)
                else R.string.configure_pass
        )

        findViewById<LinearLayout>(R.id.select_page)?.visibility = if (this.currStatus == 4688) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.verify_page)?.visibility = if (this.currStatus == -4681) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.configure_page)?.visibility = if (this.currStatus == -4680) View.VISIBLE else View.GONE

        // Makes onCreateOptionsMenu run again so the menu matches the new page.
        invalidateOptionsMenu()
    }

    override fun setStatus(status: Int) {
        this.currStatus = status
        refreshViews()
    }

    override fun status(): Int = this.currStatus

    /**
     * Locks the code button for 60 seconds and replaces any earlier countdown.
     */
    fun startTikTok() {
        timerWork = true
        timer = 61

        // Cancels the old Timer and task first so that two countdowns never decrement timer at the
        // same time.
        clock?.cancel()
        task?.cancel()

        clock = Timer()
        // Runs on the Timer's background thread, so every view change is posted through
        // runOnUiThread.
        task = object : TimerTask() {
            override fun run() {
                if (!timerWork) {
                    return
                }
                // Example: 61 becomes 60 on the first tick; after the sixtieth decrement the value
                // reaches 0, the task cancels itself and the button is re-enabled with
                // get_valid_code.
                timer--
                if (timer <= 0) {
                    cancel()
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            findViewById<TextView>(R.id.code_btn).setEnabled(true)
                            findViewById<TextView>(R.id.code_btn).setText(getString(R.string.get_valid_code))
                            findViewById<TextView>(R.id.code_btn)?.setBackgroundResource(R.drawable.selector_corner_2_border_c7c8d0)
                            findViewById<TextView>(R.id.code_btn)?.setTextColor(resources.getColor(R.color._ff702b))
                        }
                    })
                } else {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            findViewById<TextView>(R.id.code_btn)?.setEnabled(false)
                            findViewById<TextView>(R.id.code_btn)?.setText(String.format(getString(R.string.tiktok_template), timer))
                            findViewById<TextView>(R.id.code_btn)?.setBackgroundResource(R.drawable.corner_2_bg_e1e2e8)
                            findViewById<TextView>(R.id.code_btn)?.setTextColor(Color.WHITE)
                        }
                    })
                }
            }
        }
        // The first tick runs at once, then one runs every 1000 ms.
        clock?.schedule(task, 0, 1000)
    }

    override fun showErrorDialog(error: String?) {
        showSimpleDialog(errorReason = error)
    }

    override fun onSendCodeSuccess() {
        // The countdown starts only if the user is still on the verify page when the send result
        // arrives.
        if (this.currStatus == -4681) {
            startTikTok()
        }
    }

    override fun onCodeCheckSuccess() {
        setStatus(-4680)
    }

    override fun onConfigureSuccess() {
        toast(getString(R.string.configure_success))
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The verify page gets the next-step item and the configure page the save item; the select
        // page falls back to the default menu.
        if (4688 != currStatus) {
            menuInflater.inflate(
                    if (-4681 == currStatus) R.menu.menu_next_step else R.menu.menu_save,
                    menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // These items repeat the save_pass and check_code actions; super still decides the
        // returned value.
        if (item?.itemId == R.id.menu_save) {
            mPresenter?.configurePass(findViewById<EditText>(R.id.configure_pass_first)?.text?.toString(), findViewById<EditText>(R.id.configure_pass_re)?.text?.toString())
        } else if (item?.itemId == R.id.menu_next_step) {
            mPresenter?.checkCode(findViewById<EditText>(R.id.code_editG)?.text?.toString())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Stops the countdown so the timer thread stops ticking once the activity is gone.
        timerWork = false
        clock?.cancel()
        task?.cancel()
        super.onDestroy()
    }

    /**
     * True only when the launching Intent carries login=true, as newIntent can set it; false when
     * the extra is absent or intent is null.
     */
    val login: Boolean
    get() {
        intent?.let {
            return it.getBooleanExtra("login", false)
        }
        return false
    }

    companion object {

        /**
         * login defaults to false and is stored under the same "login" key that the login property
         * reads.
         */
        fun newIntent(context: Context, login: Boolean = false): Intent {
            var res: Intent = Intent(context, ResetPayPassActivity::class.java)
            res.putExtra("login", login)
            return res
        }

    }
}

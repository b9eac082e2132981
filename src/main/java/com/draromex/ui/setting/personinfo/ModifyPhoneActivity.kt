/*
 * Drives a two-page screen for viewing and changing the account's phone number: an index page
 * shows the current number, and a bind page takes a number and a verification code. When the
 * loaded user already has a number, oldValid starts false, so the bind page first verifies that
 * number, shown filled in and locked. validOldPhoneSuccess then sets oldValid to true so a new
 * number can be entered; with no stored number the page goes straight to binding. Clicks go to
 * mPresenter, and its callbacks (codeSended, validOldPhoneSuccess, bindPhoneSuccess and the error
 * hooks) move the page along. A java.util.Timer runs a countdown on the code button, and
 * showPhoneStep stops it and resets the page on every switch.
 */
package com.draromex.ui.setting.personinfo

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallelia.framework.log.Logger
import com.zallelia.framework.utils.AppUtil
import com.zallelia.framework.utils.RegUtil
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.R
import com.draromex.showDialog
import com.draromex.ui.setting.personinfo.country.CountryActivity

import java.util.Timer
import java.util.TimerTask

class ModifyPhoneActivity : PersonInfoActivity() {
    /**
     * Attached to both the phone and code fields in onCreate, so an edit in either one re-checks
     * both buttons. While the countdown runs, the code button is left to the timer task.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (!timerRunning) {
                findViewById<AppCompatButton>(R.id.get_capture)?.setBackgroundResource(R.drawable.selector_corner_2_border_c7c8d0)
                findViewById<AppCompatButton>(R.id.get_capture)?.isEnabled =
                    !findViewById<EditText>(R.id.phone_edit)?.text?.trim().isNullOrEmpty()
                findViewById<AppCompatButton>(R.id.get_capture)?.setTextColor(
                    resources.getColor(
                        if (!findViewById<EditText>(R.id.phone_edit)?.text?.trim().isNullOrEmpty()) R.color._ff702b else R.color._c7c8d0))
            }
            // Submit is enabled only when both fields are non-blank after trimming and
            // RegUtil.isPhoneVlidNew accepts the untrimmed phone text. For example, a filled code
            // with a rejected number keeps submit disabled.
            findViewById<AppCompatButton>(R.id.submit_bind).isEnabled =
                !findViewById<EditText>(R.id.phone_edit)?.text?.trim()
                    .isNullOrEmpty() && !findViewById<EditText>(R.id.capture_code)?.text?.trim()
                    .isNullOrEmpty() && RegUtil.isPhoneVlidNew(findViewById<EditText>(R.id.phone_edit)?.text?.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * On the bind page this steps back instead of leaving. From verifying the old number, or from
     * binding when there was no previous number, it returns to the index and reloads the user.
     * After the old number was verified, it drops back to the verify step. Only the index page
     * leaves the activity.
     */
    override fun onBackPressed() {
        timerRunning = false
        if (currentIndex) {
            super.onBackPressed()
        } else {
            if (!oldValid) {
                showPhoneStep(false, true)
            } else {
                if (previousPhone.isNullOrEmpty()) {
                    showPhoneStep(false, true)
                } else {
                    // oldValid is reset before showPhoneStep so the bind page shows the locked,
                    // filled-in old number again.
                    oldValid = false
                    showPhoneStep(true, true)
                }
            }
        }
        showGenderDialog()
    }

    /**
     * Only writes the current step flags to the error log; it shows nothing.
     */
    private fun showGenderDialog() {
        Logger.e("printAllStatus", "phonePre = $previousPhone\n " +
                " oldValid = $oldValid\n " +
                " timerWork = $timerRunning\n " +
                " currentIndex = $currentIndex\n")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling both stops the countdown so no further ticks run after the activity is gone.
        clock?.cancel()
        task?.cancel()
    }

    /**
     * True while the index page is shown and false while the bind page is shown; only
     * showPhoneStep sets it.
     */
    private var currentIndex = true
    var clock: Timer? = null
    var task: TimerTask? = null
    var timer = 61 // 倒计时60s停止
    /**
     * Restarts the code-button countdown. The task fires at once and then every 1000 ms, lowering
     * timer by one each time. Starting from 61, the first tick shows 60. The tick 60 seconds later
     * reaches 0, cancels itself and restores the button. Ticks do nothing while timerRunning is
     * false.
     */
    private fun showBirthdayPicker() {
        timer = 61
        // The previous Timer and task are cancelled first, so an older countdown does not keep
        // lowering the same counter.
        clock?.cancel()
        task?.cancel()
        clock = Timer()
        task = object : TimerTask() {
            override fun run() {
                if (!timerRunning) return
                timer -= 1
                if (timer <= 0) {
                    cancel()
                    // TimerTask runs on a background thread, so every view change is posted to the
                    // UI thread.
                    runOnUiThread {
                        timerRunning = false
                        findViewById<AppCompatButton>(R.id.get_capture)?.setBackgroundResource(R.drawable.selector_corner_2_border_c7c8d0)
                        // The button is re-enabled only if the phone field still holds non-blank
                        // text.
                        findViewById<AppCompatButton>(R.id.get_capture)?.isEnabled =
                            !findViewById<EditText>(R.id.phone_edit)?.text?.trim().isNullOrEmpty()
                        findViewById<AppCompatButton>(R.id.get_capture)?.setTextColor(
                            resources.getColor(
                                if (!findViewById<EditText>(R.id.phone_edit)?.text?.trim().isNullOrEmpty()) R.color._ff702b else R.color._c7c8d0))
                        findViewById<AppCompatButton>(R.id.get_capture)?.text = getString(R.string.get_valid_code)
                    }
                } else {
                    runOnUiThread {
                        findViewById<AppCompatButton>(R.id.get_capture)?.isEnabled = false
                        findViewById<AppCompatButton>(R.id.get_capture)?.text = getString(R.string.tiktok_template).format(timer)
                        findViewById<AppCompatButton>(R.id.get_capture)?.setBackgroundResource(R.drawable.corner_2_bg_e1e2e8)
                        findViewById<AppCompatButton>(R.id.get_capture)?.setTextColor(Color.WHITE)
                    }
                }
            }
        }
        clock?.schedule(task, 0, 1000)
    }

    /**
     * These four ids match the branches handled in onViewClicked.
     */
    override fun getResIds(): IntArray {
        return intArrayOf(
            R.id.choose_area,
            R.id.bindorchange,
            R.id.get_capture,
            R.id.submit_bind
        )
    }

    override fun onViewClicked(id: Int, view: View) {
        // Rapid repeat taps are dropped before any branch runs.
        if (AppUtil.isFastClick()) {
            return
        }
        when (id) {
            R.id.choose_area -> {
                val intent = Intent()
                intent.setClass(this, CountryActivity::class.java)
                // Request code 12 is the one onActivityResult checks to read the chosen country.
                startActivityForResult(intent, 12)
            }

            R.id.bindorchange -> {
                // Opens the bind page in whichever mode oldValid currently holds.
                showPhoneStep(true, true)
                showGenderDialog()
            }

            R.id.get_capture -> {
                // Only hands the number to the presenter; the countdown starts later, when
                // codeSended is called.
                mPresenter?.checkPhoneFormat(
                    findViewById<EditText>(R.id.phone_edit)?.text,
                    previousPhone,
                    oldValid,
                )
            }

            R.id.submit_bind -> {
                // Returns early if either field is missing, because the call below looks both up
                // without null checks.
                if (findViewById<EditText>(R.id.phone_edit) == null || findViewById<EditText>(R.id.capture_code) == null) {
                    return
                }
                mPresenter?.submitBind(
                    findViewById<EditText>(R.id.phone_edit).text,
                    findViewById<EditText>(R.id.capture_code).text,
                    oldValid,
                )
            }
        }
    }

    /**
     * The number loaded for the user, used to fill the locked phone field in verify mode; cleared
     * after a successful bind.
     */
    private var previousPhone: String? = null

    override fun inflateUser(data: UserDTO?) {
        // A reload while the bind page shows (back from the country list) leaves the page as it is.
        if (!currentIndex) return
        val mobilePhone = data?.mobilePhone
        if (data != null && mobilePhone != null) {
            findViewById<TextView>(R.id.current_phone)?.text =
                if (data.mobilePhone.isNullOrEmpty()) getString(R.string.no_have) else data.mobilePhone
            previousPhone = data.mobilePhone
            // An empty stored number leaves nothing to verify, so oldValid becomes true; a
            // non-empty one sets it false and forces verification first.
            oldValid = mobilePhone.isEmpty()
        } else {
            // With no user or no number, the page goes straight to binding, and previousPhone
            // keeps its earlier value.
            oldValid = true
        }
        // Re-enables the button that bindPhoneSuccess disabled while the user reloads.
        findViewById<AppCompatButton>(R.id.bindorchange)?.isEnabled = true
        findViewById<AppCompatButton>(R.id.bindorchange)?.setTextColor(resources.getColor(R.color.white))
        findViewById<AppCompatButton>(R.id.bindorchange)?.text =
            if (!data?.mobilePhone.isNullOrEmpty()) getString(R.string.change) else getString(R.string.bind_phone)
        // init is false, so this refresh does not issue another mPresenter.getUser request.
        showPhoneStep(step = false, init = false)
        showGenderDialog()
    }

    private var timerRunning = false
    private var oldValid = true // true: bind a new number; false: verify the current number first
    /**
     * Switches between the index page (step false) and the bind page (step true) and resets the
     * bind page's fields. In verify mode (oldValid false) the phone field holds previousPhone and
     * is locked, focus goes to the code field, and submit reads next step.
     */
    private fun showPhoneStep(step: Boolean, init: Boolean) {
        // Any running countdown is stopped, so the code button is usable again after every switch.
        timerRunning = false
        clock?.cancel()
        task?.cancel()
        currentIndex = !step
        // Returning to the index with init true reloads the user, which refreshes the shown number
        // and oldValid.
        if (!step && init) {
            mPresenter?.getUser()
        }
        setTitle(
            if (!step) R.string.mobile_phone else if (oldValid) {
                R.string.bind_phone
            } else {
                R.string.valid_old_phone
            },
        )
        findViewById<LinearLayout>(R.id.show_index)?.visibility =
            if (step) View.GONE else View.VISIBLE
        findViewById<RelativeLayout>(R.id.bind_page)?.visibility =
            if (step) View.VISIBLE else View.GONE
        // The area code and country label are reset to the default on every call, so a country
        // picked earlier is not kept across steps.
        findViewById<TextView>(R.id.area_code)?.setText(R.string.china_code)
        findViewById<TextView>(R.id.area_top)?.text =
            String.format(getString(R.string.choose_country_name), getString(R.string.china))
        findViewById<EditText>(R.id.phone_edit)?.setText(if (oldValid) "" else previousPhone)
        findViewById<EditText>(R.id.phone_edit)?.isFocusable = oldValid
        findViewById<EditText>(R.id.phone_edit)?.isFocusableInTouchMode = oldValid
        findViewById<EditText>(R.id.phone_edit)?.isEnabled = oldValid
        findViewById<AppCompatButton>(R.id.submit_bind)?.text =
            getString(if (oldValid) R.string.submit_bind else R.string.next_step)
        if (oldValid) {
            findViewById<EditText>(R.id.phone_edit)?.requestFocus()
        } else {
            findViewById<EditText>(R.id.capture_code)?.requestFocus()
        }
        findViewById<EditText>(R.id.capture_code)?.setText("")
        findViewById<AppCompatButton>(R.id.get_capture)?.text = getString(R.string.get_capture)
        findViewById<AppCompatButton>(R.id.get_capture)?.setBackgroundResource(R.drawable.selector_corner_2_border_c7c8d0)
        // In verify mode the filled-in number enables the code button at once; in bind mode it
        // stays disabled until a number is typed.
        findViewById<AppCompatButton>(R.id.get_capture)?.isEnabled =
            !findViewById<EditText>(R.id.phone_edit)?.text?.trim().isNullOrEmpty()
        findViewById<AppCompatButton>(R.id.get_capture)?.setTextColor(
            resources.getColor(
                if (!findViewById<EditText>(R.id.phone_edit)?.text?.trim().isNullOrEmpty()) R.color._ff702b else R.color._c7c8d0))
        // Submit starts disabled; the text watcher enables it once both fields qualify.
        findViewById<AppCompatButton>(R.id.submit_bind)?.isEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a completed pick from the country list updates the area code and label; a cancelled
        // pick leaves them as they were.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK && data != null) {
            findViewById<TextView>(R.id.area_code)?.text = data.getStringExtra("code")
            findViewById<TextView>(R.id.area_top)?.text =
                String.format(getString(R.string.choose_country_name), data.getStringExtra("name"))
        }
    }

    override fun layout(): Int {
        return R.layout.activity_modify_phone
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun orangeBG(): Boolean {
        return true
    }

    override fun codeSended() {
        super.codeSended()
        // Must be set before the countdown starts, since each tick returns early otherwise and the
        // text watcher would keep restyling the code button.
        timerRunning = true
        showBirthdayPicker()
    }

    override fun codeSendError(error: String) {
        super.codeSendError(error)
        showDialog {
            title(R.string.error)
            message(text = error)
            positiveButton(R.string.close)
        }
    }

    override fun bindError(error: String?) {
        super.bindError(error)
        showDialog {
            title(R.string.hint)
            message(text = error)
            positiveButton(R.string.close)
        }
    }

    override fun modifySuccess() {
        finish()
    }

    override fun bindPhoneSuccess() {
        super.bindPhoneSuccess()
        // The change button stays disabled until the reload reaches inflateUser, which enables it
        // again.
        findViewById<AppCompatButton>(R.id.bindorchange)?.isEnabled = false
        findViewById<AppCompatButton>(R.id.bindorchange)?.setTextColor(resources.getColor(R.color.white))
        oldValid = false
        previousPhone = null
        // previousPhone is cleared and the page returns to the index with a reload.
        showPhoneStep(step = false, init = true)
        showGenderDialog()
    }

    override fun validOldPhoneSuccess() {
        super.validOldPhoneSuccess()
        // With the old number verified, the bind page reopens empty and editable for the new
        // number.
        oldValid = true
        showPhoneStep(true, true)
        showGenderDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.mobile_phone)
        findViewById<EditText>(R.id.phone_edit)?.addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.capture_code)?.addTextChangedListener(textWatcher)
    }
}

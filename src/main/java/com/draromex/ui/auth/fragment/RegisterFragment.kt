/*
 * Runs one screen where the user enters an account and a password and can ask for a verification
 * code. The screen's layout depends on a code type that the presenter delivers through onGetType.
 * setPresenter and onViewCreated both call refreshViews, which applies the type's title, hint and
 * input type, clears the countdown flag and attaches one shared TextWatcher to both fields. A
 * successful code request starts a one-second Timer that counts down on a background thread and
 * posts each label change to the UI thread. While timerWork is true, the watcher leaves the code
 * button alone.
 */
package com.draromex.ui.auth.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.zallelia.framework.utils.AppUtil
import com.zallelia.model.api.URL
import com.draromex.R
import com.draromex.ui.auth.AuthContract
import com.draromex.ui.base.BaseFragment
import com.draromex.ui.web.TransferEngine

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

class RegisterFragment @Inject constructor() : BaseFragment(), AuthContract.RegisterView {

    /**
     * 验证码请求成功
     */
    override fun reqCodeSuccess() {
        // The button is disabled at once, so it cannot be tapped again before the first countdown
        // tick is drawn.
        requestCode?.isEnabled = false
        startTikTok()
    }

    override fun reqCodeFailed() {

    }

    /**
     * 控制计时器开启与否的标识
     */
    var timerWork: Boolean = false

    /**
     * 接口获取到验证码应该用的类型
     */
    var codeType: Int = -1
    /**
     * The click handlers and refreshViews all read codeType, so it is stored before the presenter
     * is told; -1 means no type has arrived yet.
     */
    override fun onGetType(type: Int) {
        codeType = type
        mPresenter?.changeCodePageType(codeType)
    }

    /**
     * 计时器
     */
    var clock: Timer? = null
    /**
     * 定时任务
     */
    var task: TimerTask? = null

    override fun getLayoutId(): Int = R.layout.fragment_register

    //当前页操作着的控件，视图不存在时为 null
    private val account: EditText? get() = view?.findViewById<EditText>(R.id.account)

    /**
     * Each widget is looked up again on every read rather than cached, so after the view is
     * recreated the accessor reaches the new widget.
     */
    private val registerPass: EditText? get() = view?.findViewById<EditText>(R.id.register_pass)

    private val nextStep: AppCompatButton? get() = view?.findViewById<AppCompatButton>(R.id.next_step)

    private val titleRegister: TextView? get() = view?.findViewById<TextView>(R.id.title_register)
    private val requestCode: TextView? get() = view?.findViewById<TextView>(R.id.requestCode)
    private val protocol: TextView? get() = view?.findViewById<TextView>(R.id.protocol)
    private val toolbar: Toolbar? get() = view?.findViewById<Toolbar>(R.id.common_toolbar)
    private val toolbarTitle: TextView? get() = view?.findViewById<TextView>(R.id.common_toolbar_title)

    var mPresenter: AuthContract.Presenter? = null
    /**
     * This can run before the view exists; then every widget call in refreshViews is skipped
     * through ?., which is why onViewCreated calls refreshViews again.
     */
    override fun setPresenter(mPresenter: AuthContract.Presenter?) {
        this.mPresenter = mPresenter
        this.mPresenter?.registerView(this)
        refreshViews()
    }

    override fun setReload(reload: Boolean) {
        super.setReload(reload)
        // Clearing both fields fires the watcher, which then disables the next-step button and,
        // when no countdown is running, the code button too.
        if(reload) {
            account?.setText("")
            registerPass?.setText("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nextStep!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Phone pages check only the length, exactly 11 characters; the e-mail page (type 2) checks none.
                if (codeType != 2 && account?.text?.toString()?.length != 11) {
                    toast(getString(R.string.invalid_phone))
                    return
                }
                mPresenter?.nextStep(account?.text?.toString(), registerPass?.text?.toString())
            }
        })

        toolbar!!.setBackgroundColor(resources.getColor(R.color._ff702b))
        toolbar!!.setNavigationIcon(R.drawable.icon_back_light)
        toolbarTitle!!.setTextColor(Color.WHITE)
        toolbar!!.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                activity?.onBackPressed()
            }
        })

        requestCode!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Taps for which AppUtil.isFastClick returns true are ignored.
                if (!AppUtil.isFastClick()) {
                    var userName = account?.text?.toString()
                    // This is true both for null and for empty text: null?.isEmpty() gives null,
                    // and null != false is true.
                    if (userName?.isEmpty() != false) {
                        toast(getString(R.string.empty_phone))
                        return
                    }
                    // Type 1 goes through checkValidPhone instead of asking for a code directly;
                    // every other value, including -1, requests the code at once.
                    if (1 == codeType) {
                        mPresenter?.checkValidPhone(userName)
                    } else {
                        mPresenter?.requestCode(userName)
                    }
                }
            }
        })

        refreshViews()
    }


    /**
     * 按不同类型加载布局情况
     */
    private fun refreshViews() {
        // Only type 1 shows the agreement line with its clickable link; any value other than 1, 2
        // or 3 leaves the layout's own texts in place.
        when (codeType) {
            1 -> {
                titleRegister?.setText(R.string.mobile_register)
                account?.inputType = InputType.TYPE_CLASS_NUMBER
                account?.setHint(Html.fromHtml(getString(R.string.register_account_mobile_hint)))
                protocol?.visibility = View.VISIBLE
                protocol?.movementMethod = LinkMovementMethod.getInstance()
                protocol?.setText(
                    TransferEngine.getClickableHtml(
                        activity!!,
                        resources.getColor(R.color._62a5f5),
                        String.format(getString(R.string.reg_agreement_template), URL.REG_AGREEMENT_URL),
                        false
                    )
                )
            }
            2 -> {
                titleRegister?.setText(R.string.recatch_pass)
                account?.setHint(R.string.input_email_plz)
                account?.inputType = InputType.TYPE_CLASS_TEXT
            }
            3 -> {
                titleRegister?.setText(R.string.recatch_pass)
                account?.setHint(R.string.input_phonr_plz)
                account?.inputType = InputType.TYPE_CLASS_NUMBER
            }
            else -> {
            }
        }

        // A countdown still scheduled stops changing the label once this is false, because its
        // task returns at the start of each tick without decrementing.
        timerWork = false
        nextStep?.isEnabled = false
        // The watcher is removed before it is added, so each field keeps exactly one copy of it
        // however often refreshViews runs.
        account?.removeTextChangedListener(textWatcher)
        account?.addTextChangedListener(textWatcher)
        registerPass?.removeTextChangedListener(textWatcher)
        registerPass?.addTextChangedListener(textWatcher)
        var count = account?.text?.toString()
        requestCode?.isEnabled = !count.isNullOrEmpty()
        // Grey _cacad1 marks the disabled state and _ff702b the active one, matching the enabled
        // flag set just above.
        requestCode?.setTextColor(resources.getColor(if (count.isNullOrEmpty()) R.color._cacad1 else R.color._ff702b))
        requestCode?.setText(R.string.get_valid_code)
    }


    /**
     * 账号密码输入框的文字变化监听器
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            // Both fields must be non-empty; for example, account "1" with an empty password keeps
            // the button disabled.
            nextStep!!.isEnabled = (account!!.length() > 0 && registerPass!!.length() > 0)
            // During a countdown, typing must not re-enable the code button or recolour it.
            if (!timerWork) {
                requestCode?.isEnabled = !account?.text?.toString().isNullOrEmpty()
                requestCode?.setTextColor(resources.getColor(if (account?.text?.toString().isNullOrEmpty()) R.color._cacad1 else R.color._ff702b))
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    }


    /**
     * The value is decremented before it is first shown, so the label reads 60 on the first tick
     * at 0 ms and 1 at 59 s. At 60 s it reaches 0 and the button is restored.
     */
    var timer: Int = 61
    fun startTikTok() {
        timerWork = true
        timer = 61
        // Any earlier timer and task are cancelled, so a repeated success does not leave two
        // countdowns ticking.
        clock?.cancel()
        task?.cancel()
        clock = Timer()
        task = object : TimerTask() {
            override fun run() {
                if (!timerWork) {
                    return
                }
                timer--
                if (timer <= 0) {
                    timerWork = false
                    // Only the task is cancelled here; clock stays until the next startTikTok or
                    // onDestroyView cancels it.
                    cancel()
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            requestCode?.isEnabled = !account?.text?.toString().isNullOrEmpty()
                            requestCode?.setText(R.string.get_valid_code)
                            requestCode?.setTextColor(resources.getColor(if (account?.text?.toString().isNullOrEmpty()) R.color._cacad1 else R.color._ff702b))
                        }
                    })
                } else {
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            // This is checked again because refreshViews may have cleared
                            // timerWork after this Runnable was posted but before it ran.
                            if (!timerWork) {
                                return
                            }
                            requestCode?.isEnabled = false
                            requestCode?.setText(String.format(getString(R.string.tiktok_template), timer))
                            requestCode?.setTextColor(resources.getColor(R.color._cacad1))
                        }
                    })
                }
            }
        }
        clock?.schedule(task, 0, 1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without these calls, ticks would keep firing after the view is gone.
        clock?.cancel()
        task?.cancel()
    }

}

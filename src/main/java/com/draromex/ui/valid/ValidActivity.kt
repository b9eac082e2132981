/*
 * Phone verification screen where the user enters a phone number, an SMS code and a password, and
 * buttons ask the presenter to send a code, verify for registration or log in. The presenter reads
 * the fields back through phone(), code() and pass(). It then reports the outcome through the
 * success and failure methods here. A captcha image, fetched from the presenter's URL, is loaded
 * when the screen opens, when the image is tapped and after a failed login.
 */
package com.draromex.ui.valid

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zallelia.model.imageLoader.glide.Image
import com.draromex.R
import com.draromex.ui.base.BaseInjectActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 手机验证:获取短信验证码、验证注册、登录
 */
class ValidActivity : BaseInjectActivity<ValidContract.Presenter>(), ValidContract.View {

    override fun layout(): Int = R.layout.activity_valid

    override fun translucent(): Boolean = false

    override fun orangeBG(): Boolean = true

    override fun getResIds(): IntArray = intArrayOf(R.id.get_code, R.id.register, R.id.login, R.id.capture_pic)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle("手机验证")
        loadCaptcha()
    }

    override fun onViewClicked(id: Int, v: View?) {
        super.onViewClicked(id, v)
        when (id) {
            R.id.get_code -> mPresenter?.reqPhoneCode()
            R.id.register -> mPresenter?.passRegister()
            R.id.login -> mPresenter?.login()
            R.id.capture_pic -> loadCaptcha()
        }
    }

    // 验证码图片不缓存,每次都重新请求
    private fun loadCaptcha() {
        // If mPresenter is null or authRegUrl returns null, nothing is requested and the image
        // already shown stays in place.
        mPresenter?.authRegUrl()?.let {
            Image.with(this)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(findViewById<ImageView>(R.id.capture_pic))
        }
    }

    /**
     * A missing view or an empty field yields an empty string, which the presenter treats as not
     * entered.
     */
    override fun phone(): String = findViewById<EditText>(R.id.phone)?.text?.toString() ?: ""

    override fun code(): String = findViewById<EditText>(R.id.code)?.text?.toString() ?: ""

    override fun pass(): String = findViewById<EditText>(R.id.pass)?.text?.toString() ?: ""

    override fun reqCodeSuccess() {
        toast("验证码已发送")
        // Once a code is sent, the send button stays disabled; in this class only reqCodeFailed
        // enables it again.
        findViewById<TextView>(R.id.get_code)?.isEnabled = false
    }

    override fun reqCodeFailed() {
        findViewById<TextView>(R.id.get_code)?.isEnabled = true
    }

    override fun registerSuccess() {
        toast("验证成功")
        finish()
    }

    override fun registerFailed(err: String?) {
        // Falls back to a generic failure text when no message came with the error.
        toast(err ?: "验证失败")
    }

    override fun loginSuccess() {
        finish()
    }

    override fun loginFailed() {
        // A failed login loads a new captcha image so the user sees a fresh one before trying
        // again.
        loadCaptcha()
    }
}

/*
 * Drives the login screen, where account, password and image captcha fields feed a login request
 * to the presenter. One shared text watcher on all three fields enables the login button only when
 * none is empty, and the button starts disabled. The captcha image is loaded from the presenter's
 * authRegUrl with disk and memory caching off, once when the view is created and again on each tap
 * of the image. Registration, password reset and login all go through the presenter, so those
 * actions do nothing until setPresenter has run.
 */
package com.draromex.ui.auth.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zallelia.model.imageLoader.glide.Image
import com.draromex.R
import com.draromex.showMultiChoiceDialog
import com.draromex.ui.auth.AuthContract
import com.draromex.ui.base.BaseFragment
import com.bumptech.glide.load.engine.DiskCacheStrategy
import javax.inject.Inject

class LoginFragment @Inject constructor() : BaseFragment(), AuthContract.LoginView {

    /**
     * Set only by setPresenter, which stores it without registering this view.
     */
    var mPresenter: AuthContract.Presenter? = null

    override fun setPresenter(presenter: AuthContract.Presenter?) {
        this.mPresenter = presenter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.to_register).setOnClickListener {
            mPresenter?.showRegister()
        }

        requireView().findViewById<TextView>(R.id.forget_pass).setOnClickListener {
            // The reset dialog's option at index 1 calls showReset(true) and the option at index 0
            // calls showReset(false); the second listener only dismisses the dialog.
            showMultiChoiceDialog("忘记密码", arrayOf("邮箱找回", "手机号找回"), DialogInterface.OnClickListener { _, i ->
                mPresenter?.showReset(1 == i) }, DialogInterface.OnClickListener { di, _ -> di.dismiss() })
        }

        requireView().findViewById<Toolbar>(R.id.common_toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<Toolbar>(R.id.common_toolbar).setBackgroundColor(resources.getColor(R.color._ff702b))
        requireView().findViewById<Toolbar>(R.id.common_toolbar).setNavigationIcon(R.drawable.icon_back_light)
        requireView().findViewById<TextView>(R.id.common_toolbar_title).setTextColor(Color.WHITE)

        requireView().findViewById<EditText>(R.id.login_account).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.login_pass).addTextChangedListener(textWatcher)
        // All three fields share one watcher, so an edit in any of them rechecks all three.
        requireView().findViewById<EditText>(R.id.img_capture).addTextChangedListener(textWatcher)

        requireView().findViewById<ImageView>(R.id.capture_pic).setOnClickListener {
            loadCaptcha()
        }

        // If the presenter is not yet set, loadCaptcha does nothing and no captcha shows until the
        // image is tapped after setPresenter.
        loadCaptcha()

        // Starts disabled because the fields begin empty and the watcher only reacts to later
        // edits.
        requireView().findViewById<AppCompatButton>(R.id.login).isEnabled = false
        requireView().findViewById<AppCompatButton>(R.id.login).setOnClickListener {
            // Passes the raw text of account, password and captcha in that order, without
            // trimming.
            mPresenter?.login(requireView().findViewById<EditText>(R.id.login_account).text.toString(),
                    requireView().findViewById<EditText>(R.id.login_pass).text.toString(),
                    requireView().findViewById<EditText>(R.id.img_capture).text.toString())
        }
    }

    // Enables the login button only when account, password and captcha are all filled in.
    val textWatcher: TextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // view?. skips the update when no view exists; once the button is found, the field
            // lookups use requireView.
            view?.findViewById<AppCompatButton>(R.id.login)?.let {
                it.isEnabled = requireView().findViewById<EditText>(R.id.login_account).text.isNotEmpty() &&
                        requireView().findViewById<EditText>(R.id.login_pass).text.isNotEmpty() &&
                        requireView().findViewById<EditText>(R.id.img_capture).text.isNotEmpty()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    /**
     * Caching is off on disk and in memory, so each call fetches the image from authRegUrl again
     * instead of reusing the last one; with no presenter, nothing is loaded.
     */
    private fun loadCaptcha() {
        mPresenter?.let {
            Image.with(this)
                    .load(it.authRegUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(requireView().findViewById<ImageView>(R.id.capture_pic))
        }
    }

    override fun loginFailed() {
    }

    override fun loginSuccess() {

    }

    override fun onGetType(type: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Collects a new password twice and passes it to the presenter once the two entries match. A
 * shared text watcher keeps the save button disabled until both fields hold text. resetInputs
 * disables save, reattaches that watcher and clears both fields; it runs from onViewCreated and
 * again from setPresenter, which also registers this view with the presenter. onGetType stores the
 * type it receives and forwards it to the presenter's changeCodePageType.
 */
package com.draromex.ui.auth.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draromex.R
import com.draromex.ui.auth.AuthContract
import com.draromex.ui.base.BaseFragment
import javax.inject.Inject

class ConfigurePassFragment @Inject constructor() : BaseFragment(), AuthContract.ConfigurePassView {

    /**
     * Null until setPresenter runs; every call goes through ?., so a save tap before then does
     * nothing.
     */
    var mPresenter: AuthContract.Presenter? = null

    /**
     * Holds -1 until onGetType stores a type.
     */
    var codeType = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_configure_pass
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.common_toolbar)?.setNavigationOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<Toolbar>(R.id.common_toolbar).setBackgroundColor(resources.getColor(R.color._ff702b))
        requireView().findViewById<Toolbar>(R.id.common_toolbar).setNavigationIcon(R.drawable.icon_back_light)
        requireView().findViewById<TextView>(R.id.common_toolbar_title).setTextColor(Color.WHITE)

        requireView().findViewById<AppCompatButton>(R.id.save).setOnClickListener {
            if (requireView().findViewById<EditText>(R.id.configure_pass_first) != null &&
                    requireView().findViewById<EditText>(R.id.configure_pass_re) != null) {
                // TextUtils.equals compares the two fields by content, so "abc" and "abd" show the
                // mismatch toast and return before the presenter is reached.
                if (!TextUtils.equals(requireView().findViewById<EditText>(R.id.configure_pass_first).text, requireView().findViewById<EditText>(R.id.configure_pass_re).text)) {
                    toast(getString(R.string.two_pass_is_not_equal))
                    return@setOnClickListener
                }
                // Only the first field's text is sent, which by this point equals the second.
                mPresenter?.configurePass(requireView().findViewById<EditText>(R.id.configure_pass_first).text.toString())
            }
        }

        // Runs after the listeners are set so the screen starts with empty fields, a disabled save
        // button and one attached watcher.
        resetInputs()
    }

    override fun setPresenter(presenter: AuthContract.Presenter?) {
        this.mPresenter = presenter
        this.mPresenter?.registerView(this)
        // When the presenter arrives before the view exists, the view?. calls in resetInputs do
        // nothing; otherwise both fields are cleared again.
        resetInputs()
    }

    override fun setReload(reload: Boolean) {
        super.setReload(reload)
        // Only a true reload clears the fields, and clearing them fires the watcher, which
        // disables save.
        if (reload) {
            view?.findViewById<EditText>(R.id.configure_pass_first)?.setText("")
            view?.findViewById<EditText>(R.id.configure_pass_re)?.setText("")
        }
    }

    override fun onGetType(type: Int) {
        codeType = type
        mPresenter?.changeCodePageType(codeType)
    }

    override fun configureFailed(msg: String?) {

    }

    override fun configureSuccess() {

    }

    // Enables the save button only when both password fields are filled in.
    val textWatcher: TextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // Uses requireView, so it must only fire while the view exists; any edit in either
            // field rechecks both.
            requireView().findViewById<AppCompatButton>(R.id.save).isEnabled =
                    requireView().findViewById<EditText>(R.id.configure_pass_first).text.isNotEmpty() &&
                            requireView().findViewById<EditText>(R.id.configure_pass_re).text.isNotEmpty()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * Removing the watcher before adding it leaves each field with a single copy, even though this
     * runs from both onViewCreated and setPresenter. Clearing comes last, so the watcher sees the
     * empty fields and keeps save disabled.
     */
    private fun resetInputs() {
        view?.findViewById<AppCompatButton>(R.id.save)?.isEnabled = false
        view?.findViewById<EditText>(R.id.configure_pass_first)?.removeTextChangedListener(textWatcher)
        view?.findViewById<EditText>(R.id.configure_pass_re)?.removeTextChangedListener(textWatcher)
        view?.findViewById<EditText>(R.id.configure_pass_first)?.addTextChangedListener(textWatcher)
        view?.findViewById<EditText>(R.id.configure_pass_re)?.addTextChangedListener(textWatcher)
        view?.findViewById<EditText>(R.id.configure_pass_first)?.setText("")
        view?.findViewById<EditText>(R.id.configure_pass_re)?.setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

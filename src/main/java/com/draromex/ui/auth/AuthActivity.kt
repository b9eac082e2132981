/*
 * Hosts the login, register, reset and configure-password screens as fragments in the window
 * content. It switches among them through AuthAdapter as the presenter calls the show methods.
 * onCreate builds two maps: one from view id to tab index, and one from tab index to the view id
 * that Back returns to, where -1 lets Back close the activity. An optional index extra is kept and
 * handed back as the result when login succeeds.
 */
package com.draromex.ui.auth

import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray
import com.zallelia.widget.util.StatusBarUtil
import com.draromex.R
import com.draromex.ui.auth.fragment.ConfigurePassFragment
import com.draromex.ui.auth.fragment.LoginFragment
import com.draromex.ui.auth.fragment.RegisterFragment
import com.draromex.ui.auth.fragment.ResetFragment
import com.draromex.ui.base.BaseInjectActivity
import javax.inject.Inject

class AuthActivity : BaseInjectActivity<AuthContract.Presenter>(), AuthContract.View {

    @Inject lateinit var lfrag: LoginFragment
    @Inject lateinit var rfrag: RegisterFragment
    @Inject lateinit var refrag: ResetFragment
    @Inject lateinit var cfrag: ConfigurePassFragment

    var adapter: AuthAdapter? = null
    val LOGIN_SUCCESS = 11
    var toIndex = -1

    override fun loginSuccess() {
        // With no index, the activity just finishes. Otherwise the caller gets result code 11 with
        // the same index back.
        if (-1 != toIndex)
            setResult(LOGIN_SUCCESS, Intent().putExtra("index", toIndex))
        finish()
    }

    /**
     * 重写是否使用 with window插入的View
     *
     * @return true：使用
     */
    override fun translucent(): Boolean {
        return false
    }

    override fun orangeBG(): Boolean {
        return true
    }

    override fun configureSuccess() {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new launch replaces the stored index, falling back to -1 when the extra is absent.
        toIndex = intent?.getIntExtra("index", -1) ?: -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(this, resources.getColor(R.color._ff702b), 0)

        toIndex = intent?.getIntExtra("index", -1) ?: -1

        val fm = getSupportFragmentManager()
        val arrays = SparseIntArray().apply {
            put(R.id.auth_login, 0)
            put(R.id.auth_register, 1)
            put(R.id.auth_reset, 2)
            put(R.id.auth_configure_pass, 3)
        }
        val backArrays = SparseIntArray().apply {
            put(0, -1)
            put(1, R.id.auth_login)
            put(2, R.id.auth_login)
            // Example: Back on register (tab 1) maps to auth_login, so the adapter shows login and
            // the activity stays open. Tabs 0 and 3 map to -1, but tab 3's entry can be
            // overwritten by tagBeforeConfigure.
            put(3, -1)
        }
        adapter = AuthAdapter(fm, android.R.id.content, arrays, backArrays,
                mPresenter, lfrag, rfrag, refrag, cfrag)

        showLogin()
    }

    override fun showLogin() {
        // Marks the screen being left for reload before switching to login.
        adapter?.reloadCurrent()
        adapter?.switchIdN(R.id.auth_login)
    }

    override fun showRegister() {
        adapter?.tagBeforeConfigure(R.id.auth_register)
        adapter?.switchIdN(R.id.auth_register, 1)
    }

    override fun showReset(isPhone: Boolean) {
        adapter?.tagBeforeConfigure(R.id.auth_register)
        // The fragment receives type 3 for a phone reset and 2 otherwise through onGetType.
        adapter?.switchIdN(R.id.auth_register, if (isPhone) 3 else 2)
    }

    override fun showConfigurePass(codeType: Int) {
        adapter?.switchIdN(R.id.auth_configure_pass, codeType)
    }

    override fun onBackPressed() {
        if (adapter?.canBackPressed() == true)
            super.onBackPressed()
    }
}

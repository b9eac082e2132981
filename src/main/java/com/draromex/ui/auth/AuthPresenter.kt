/*
 * Drives the login, registration and password-reset screens. Each action shows a loading dialog on
 * the bound view, builds a KVBody of form pairs, calls the model, and closes the dialog in the
 * callback; server error messages appear in a dialog on the view cast to Activity. The codeType
 * field, set by changeCodePageType, picks the field names sent and the model call configurePass
 * makes, so it must be set first; while it is null, nextStep and requestCode send nothing.
 * Registration runs checkValidPhone, requestCode, nextStep (reply "register" opens password page
 * type 1), configurePass, then showLogin. Passwords are MD5-hashed before reaching the model.
 */
package com.draromex.ui.auth

import android.app.Activity
import android.text.TextUtils
import com.zallelia.framework.utils.MD5
import com.zallelia.framework.utils.RegUtil
import com.zallelia.model.CallBack
import com.zallelia.model.api.DB
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.EmptyResponse
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.showDialog
import com.draromex.ui.auth.AuthContract.ChildView
import com.draromex.ui.auth.AuthContract.RegisterView
import javax.inject.Inject

/**
 * 登录、注册及找回密码的Presenter
 * codeType: 1 注册，2、3 验证码页面，4 重置密码
 */
@ActivityScoped
class AuthPresenter @Inject constructor() : AuthContract.Presenter() {

    /**
     * Only a child that is a RegisterView gets told when a code request succeeds.
     */
    var childView: ChildView? = null
    /**
     * Null until changeCodePageType runs; read by nextStep, requestCode and configurePass to
     * choose keys and calls.
     */
    private var codeType: Int? = null
    override fun registerView(childView: ChildView) {
        this.childView = childView
    }

    /**
     * Sends a request only when account and capture are both non-null. Type 1 sends username plus
     * phoneVerificationCode, types 2 and 3 send username plus authCode, and any other type uses
     * the key "error" for both.
     */
    override fun nextStep(account: String?, capture: String?) {
        mView?.showLoadingDialog("处理中...")
        if (account != null) {
            if (capture != null) {
                var body = KVBody(when (codeType) {
                    1 -> Pair("username", account)
                    2 -> Pair("username", account)
                    3 -> Pair("username", account)
                    else -> Pair("error", account)
                }, when (codeType) {
                    1 -> Pair("phoneVerificationCode", capture)
                    2 -> Pair("authCode", capture)
                    3 -> Pair("authCode", capture)
                    else -> Pair("error", capture)
                })
                // The request goes out only once codeType has been set, and the type itself is
                // passed to the model.
                codeType?.let {
                    model!!.codeNextStep(it, body, object : CallBack<String>() {
                        override fun onSuccess(data: String?) {
                            mView?.cancelLoadingDialog()
                            // The reply string picks the next page: "reset" opens the password
                            // page as type 4, "register" as type 1, and any other reply only
                            // closes the dialog.
                            if (TextUtils.equals("reset", data)) {
                                showConfigurePass(4)
                            } else if (TextUtils.equals("register", data)) {
                                showConfigurePass(1)
                            }
                        }

                        // Network or parse failures only close the dialog here; anything more is
                        // left to the base CallBack.
                        override fun onError(throwable: Throwable?) {
                            super.onError(throwable)
                            mView?.cancelLoadingDialog()
                        }

                        // Shows the server's message in a dialog; the cast requires the bound view
                        // to be an Activity.
                        override fun onErrorMsg(msg: String?) {
                            super.onErrorMsg(msg)
                            mView?.cancelLoadingDialog()
                            (mView as Activity).showDialog {
                                title(R.string.error)
                                message(null, msg)
                                negativeButton(R.string.close)
                            }
                        }
                    }
                    )
                }
            }
        }
    }

    /**
     * Stores the page type that later calls read.
     */
    override fun changeCodePageType(codeType: Int) {
        this.codeType = codeType
    }

    override fun reqPhoneCode(): Any? {
        return null
    }

    override fun passRegister(): Any? {
        return null
    }

    override fun showConfigurePass(codeType: Int) {
        mView?.showConfigurePass(codeType)
    }

    /**
     * One callback serves both the reset and the register-password calls, so its success text
     * depends on codeType.
     */
    override fun configurePass(pass: String) {
        val callback = object : CallBack<String>() {
            override fun onSuccess(data: String?) {
                mView?.cancelLoadingDialog()
                mView?.toast(
                        if (codeType == 1) {
                            mView?.getString(R.string.register_success)
                        } else {
                            mView?.getString(R.string.reset_success)
                        }
                )
                // After the password is saved the user is sent back to the login page.
                showLogin()
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }

            override fun onErrorMsg(msg: String?) {
                super.onErrorMsg(msg)
                mView?.cancelLoadingDialog()
                (mView as Activity).showDialog {
                    title(R.string.error)
                    message(null, msg)
                    negativeButton(R.string.close)
                }
            }
        }
        // A password that fails RegUtil's check only shows the hint toast; no dialog is opened and
        // nothing is sent.
        val passValid = RegUtil.isPassValid(pass)
        if (!passValid) {
            mView?.toast(mView?.getString(R.string.pass_condition_hint))
        } else {
            mView?.showLoadingDialog(mView?.getString(R.string.operating))
            // Type 4 resets the password and type 1 finishes registration; with any other type no
            // model call is made.
            if (codeType == 4) {
                model?.resetPass(MD5.md5(pass), callback)
            } else if (codeType == 1) {
                model?.confirmRegisterPass(MD5.md5(pass), callback)
            }
        }
    }

    override fun registerViewer(view: ChildView?) {

    }

    override fun showLogin() {
        mView?.showLogin()
    }

    override fun showRegister() {
        mView?.showRegister()
    }

    override fun showReset(isPhone: Boolean) {
        mView?.showReset(isPhone)
    }

    /**
     * Returns the model's value directly, or null when no model is bound.
     */
    override fun authRegUrl(): String? {
        return model?.regAuth()
    }

    /**
     * The key follows codeType: type 1 sends mobilePhone, types 2 and 3 send username. A null
     * account or codeType sends nothing.
     */
    override fun requestCode(account: String?) {
        mView?.showLoadingDialog(mView?.getString(R.string.sending))
        if (account != null) {
            var body = KVBody(when (codeType) {
                1 -> Pair("mobilePhone", account)
                2 -> Pair("username", account)
                3 -> Pair("username", account)
                else -> Pair("error", account)
            })
            codeType?.let {
                model?.reqCode(it, body, object : CallBack<String>() {
                    override fun onSuccess(data: String?) {
                        mView?.cancelLoadingDialog()
                        // The success notice reaches the child only if it implements RegisterView;
                        // other child views are ignored.
                        if (null != childView) {
                            val view = if (childView is RegisterView) childView as RegisterView else null
                            view?.reqCodeSuccess()
                        }
                    }

                    override fun onError(throwable: Throwable?) {
                        super.onError(throwable)
                        mView?.cancelLoadingDialog()
                    }

                    override fun onErrorMsg(msg: String?) {
                        super.onErrorMsg(msg)
                        mView?.cancelLoadingDialog()
                        (mView as Activity).showDialog {
                            title(R.string.error)
                            message(null, msg)
                            negativeButton(R.string.close)
                        }
                    }
                })
            }
        }
    }

    /**
     * The password is hashed with MD5 and autoLogin is always sent as "true".
     */
    override fun login(account: String, pass: String, capture: String) {
        mView?.showLoadingDialog(mView?.getString(R.string.logining))
        var body = KVBody(
                Pair("username", account)
                , Pair("password", MD5.md5(pass))
                , Pair("authCode", capture)
                , Pair("autoLogin", "true")
        )
        model?.login(body, object : CallBack<String>() {
            override fun onSuccess(data: String?) {
                mView?.cancelLoadingDialog()
                mView?.toast(mView?.getString(R.string.login_success))
                mView?.loginSuccess()
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }

            override fun onErrorMsg(msg: String?) {
                super.onErrorMsg(msg)
                mView?.cancelLoadingDialog()
                (mView as Activity).showDialog {
                    title(R.string.error)
                    // The database error code is replaced by a fixed login-failed message; any
                    // other message is shown as received.
                    message(null, if (TextUtils.equals(DB.DB_ERROR, msg)) "登录失败" else msg)
                    negativeButton(R.string.close)
                }
            }
        })
    }

    /**
     * After a successful check whose result reads as true, the same phone goes to requestCode,
     * which still uses the current codeType.
     */
    override fun checkValidPhone(phone: String?) {
        mView?.showLoadingDialog(mView?.getString(R.string.validating))
        model?.validRegisterPhone(phone, object : CallBack<EmptyResponse>() {
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                // When isSuccess is false, only the dialog is closed.
                if (data.isSuccess) {
                    val result = data.result
                    // parseBoolean accepts "true" in any letter case; a null, "false" or any other
                    // string counts as the account already being used.
                    if (result != null && java.lang.Boolean.parseBoolean(result)) {
                        requestCode(phone)
                    } else {
                        (mView as Activity).showDialog {
                            title(R.string.error)
                            message(null, mView?.getString(R.string.account_used))
                            negativeButton(R.string.close)
                        }
                    }
                }
            }


            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }
}

/*
 * Presenter for phone verification that reads the form through the view, checks for empty fields,
 * shows a loading dialog and calls the model. Each callback result is then mapped back to a view
 * method. On all three request paths, success and both error branches cancel the loading dialog
 * before telling the view. Login hashes the password with MD5 and also sends the code field as
 * authCode. mView is read with ?. throughout, so with no view attached the checks fail and nothing
 * is sent.
 */
package com.draromex.ui.valid

import com.zallelia.framework.utils.MD5
import com.zallelia.model.CallBack
import com.zallelia.model.client.json.kvobject.KVBody
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import javax.inject.Inject

/**
 * 手机验证、注册及登录的Presenter
 */
@ActivityScoped
class ValidPresenter @Inject constructor() : ValidContract.Presenter() {

    override fun reqPhoneCode(): Any? {
        val phone = mView?.phone()
        // A null phone (no view attached) and an empty phone both stop here.
        if (phone.isNullOrEmpty()) {
            mView?.toast(mView?.getString(R.string.input_phone_plz))
            return null
        }
        mView?.showLoadingDialog(mView?.getString(R.string.sending_code))
        // The number goes out under mobilePhone here, while register and login send it under
        // username.
        model?.reqCode(KVBody(Pair("mobilePhone", phone)), object : CallBack<String>() {
            override fun onSuccess(data: String?) {
                mView?.cancelLoadingDialog()
                mView?.reqCodeSuccess()
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
                // onError carries no text to show, so it only re-enables the send button;
                // onErrorMsg below also toasts the server message.
                mView?.reqCodeFailed()
            }

            override fun onErrorMsg(msg: String?) {
                super.onErrorMsg(msg)
                mView?.cancelLoadingDialog()
                mView?.toast(msg)
                mView?.reqCodeFailed()
            }
        })
        // Always null; the outcome is delivered through the callback, not the return value.
        return null
    }

    override fun passRegister(): Any? {
        val phone = mView?.phone()
        val code = mView?.code()
        // Phone is checked before code, so when both are empty only the phone prompt appears.
        when {
            phone.isNullOrEmpty() -> mView?.toast(mView?.getString(R.string.input_phone_plz))
            code.isNullOrEmpty() -> mView?.toast(mView?.getString(R.string.code_is_empty))
            else -> {
                mView?.showLoadingDialog(mView?.getString(R.string.operating))
                model?.register(KVBody(Pair("username", phone), Pair("phoneVerificationCode", code)), object : CallBack<String>() {
                    override fun onSuccess(data: String?) {
                        mView?.cancelLoadingDialog()
                        mView?.registerSuccess()
                    }

                    override fun onError(throwable: Throwable?) {
                        super.onError(throwable)
                        mView?.cancelLoadingDialog()
                        // The throwable's message may be null, in which case registerFailed shows
                        // its default text.
                        mView?.registerFailed(throwable?.message)
                    }

                    override fun onErrorMsg(msg: String?) {
                        super.onErrorMsg(msg)
                        mView?.cancelLoadingDialog()
                        mView?.registerFailed(msg)
                    }
                })
            }
        }
        return null
    }

    /**
     * Null when no model is set, and then the view loads no captcha.
     */
    override fun authRegUrl(): String? {
        return model?.regAuth()
    }

    override fun login() {
        val phone = mView?.phone()
        val pass = mView?.pass()
        when {
            phone.isNullOrEmpty() -> mView?.toast(mView?.getString(R.string.input_phone_plz))
            // Only phone and password are required here; an empty code field is sent as an empty
            // authCode.
            pass.isNullOrEmpty() -> mView?.toast("请输入密码")
            else -> {
                mView?.showLoadingDialog(mView?.getString(R.string.logining))
                model?.login(KVBody(
                        Pair("username", phone)
                        , Pair("password", MD5.md5(pass))
                        , Pair("authCode", mView?.code() ?: "")
                        , Pair("autoLogin", "true")
                ), object : CallBack<String>() {
                    override fun onSuccess(data: String?) {
                        mView?.cancelLoadingDialog()
                        mView?.toast(mView?.getString(R.string.login_success))
                        mView?.loginSuccess()
                    }

                    override fun onError(throwable: Throwable?) {
                        super.onError(throwable)
                        mView?.cancelLoadingDialog()
                        // loginFailed reloads the captcha on the view.
                        mView?.loginFailed()
                    }

                    override fun onErrorMsg(msg: String?) {
                        super.onErrorMsg(msg)
                        mView?.cancelLoadingDialog()
                        mView?.toast(msg)
                        mView?.loginFailed()
                    }
                })
            }
        }
    }
}

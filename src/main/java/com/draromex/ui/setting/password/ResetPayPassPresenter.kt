/*
 * Drives a three-step pay-password reset: request a verification code, check the code the user
 * typed, then submit a new password. Each step shows a loading dialog and calls the model with a
 * CallBack. When the reply arrives, the dialog is closed, and the view is either told of success
 * or shown the server's error text. View and model are reached through safe calls, so a missing
 * one makes the step do nothing.
 */
package com.draromex.ui.setting.password

import android.text.TextUtils
import com.zallelia.framework.utils.MD5
import com.zallelia.framework.utils.RegUtil
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import javax.inject.Inject

@ActivityScoped
class ResetPayPassPresenter @Inject constructor() : ResetPayPassContract.Presenter() {
    override fun sendCode(isPhone: Boolean) {
        // The dialog opened here must be closed in both callbacks below, or it would stay on
        // screen after the request ends.
        mView?.showLoadingDialog(mView?.getString(R.string.sending_code))
        model?.sendCode(isPhone, object : CallBack<EmptyResponse>() {
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                // A reply can arrive normally yet carry isSuccess false; then the server's error
                // text goes to a dialog instead of the success callback.
                if (data.isSuccess) {
                    mView?.onSendCodeSuccess()
                } else {
                    mView?.showErrorDialog(data.error)
                }
            }

            // Calling super keeps the base CallBack's error handling, and closing the dialog
            // afterwards stops the screen from hanging on a failed request.
            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    override fun checkCode(code: String?) {
        // Both null and "" are caught here, but a code of only spaces is passed on to the model.
        if (code.isNullOrEmpty()) {
            // The !! is only evaluated when mView is non-null, because a safe call skips
            // evaluating its arguments.
            mView?.toast(mView!!.getString(R.string.code_is_empty))
        } else {
            mView?.showLoadingDialog(mView?.getString(R.string.verifing))
            model?.checkCode(code!!, object : CallBack<EmptyResponse>() {
                override fun onSuccess(data: EmptyResponse) {
                    mView?.cancelLoadingDialog()
                    if (data.isSuccess) {
                        mView?.onCodeCheckSuccess()
                    } else {
                        mView?.showErrorDialog(data.error)
                    }
                }

                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    mView?.cancelLoadingDialog()
                }
            })
        }
    }

    override fun configurePass(pass: String?, rePass: String?) {
        when {
            // Checks run from top to bottom and the first failure shows its toast and stops; for
            // example, a pass that fails RegUtil.isPassValid shows the condition hint even if
            // rePass is empty.
            pass.isNullOrEmpty() -> mView?.toast(mView!!.getString(R.string.pass_is_empty))
            !RegUtil.isPassValid(pass) -> mView?.toast(mView?.getString(R.string.pass_condition_hint))
            rePass.isNullOrEmpty() -> mView?.toast(mView!!.getString(R.string.repass_is_empty))
            // TextUtils.equals compares the text contents, not object identity.
            !TextUtils.equals(pass, rePass) -> mView?.toast(mView!!.getString(R.string.two_pass_is_not_equal))
            else -> {
                mView?.showLoadingDialog(mView?.getString(R.string.configuring))
                // Only the MD5 digest of the password is sent to the model, never the typed text.
                model?.configurePass(MD5.md5(pass!!), object : CallBack<EmptyResponse>() {
                    override fun onSuccess(data: EmptyResponse) {
                        mView?.cancelLoadingDialog()
                        if (data.isSuccess) {
                            mView?.onConfigureSuccess()
                        } else {
                            mView?.showErrorDialog(data.error)
                        }
                    }

                    override fun onError(throwable: Throwable?) {
                        super.onError(throwable)
                        mView?.cancelLoadingDialog()
                    }
                })
            }
        }
    }
}

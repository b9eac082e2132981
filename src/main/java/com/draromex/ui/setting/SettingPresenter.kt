/*
 * Presenter for the settings screen that checks password input locally, calls the model, and turns
 * each callback result into view updates such as toasts, loading dialogs, navigation or error
 * messages. Attaching a view through takeView loads the cache size and user details straight away.
 * A successful login-password change leads into logOut. A successful logout opens HomeActivity,
 * and a failed one shows LogOutErrorDialog. mView and model are read with safe calls throughout,
 * so any step does nothing if either is null.
 */
package com.draromex.ui.setting

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.zallelia.framework.utils.RegUtil
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.showDialog
import com.draromex.ui.home.HomeActivity
import javax.inject.Inject

@ActivityScoped
class SettingPresenter @Inject constructor() : SettingContract.Presenter() {
    override fun getUser() {
        // User details reach the view only when the response is non-null and marked successful;
        // other results are ignored without feedback.
        model?.loadUserDetail(object : CallBack<UserDTO>() {
            override fun onSuccess(data: UserDTO?) {
                data?.let {
                    if (it.isSuccess) {
                        mView?.inflateUser(it)
                    }
                }
            }
        })
    }

    /**
     * One callback serves both first-time setup and change. firstConfigure picks the success and
     * failure strings, and a response that is not successful is passed to errorModifyPayPass.
     */
    override fun configurePayPass(firstConfigure: Boolean, oldPass: String?, newPass: String?, rePass: String?) {
        val callback = object : CallBack<EmptyResponse>() {
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    mView?.toast(mView?.getString(if (firstConfigure) R.string.pay_pass_configures_success else R.string.pay_pass_modify_success))
                    mView?.finish()
                } else {
                    mView?.errorModifyPayPass(data.error)
                }
            }

            // A thrown error only dismisses the loader and shows a toast, so the screen stays
            // open.
            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
                mView?.toast(mView?.getString(if (firstConfigure) R.string.pay_pass_configures_failed else R.string.pay_pass_modify_failed))
            }
        }
        // Checks run in order and only the first failing one is shown. For example, an empty
        // newPass reports empty_pay_pass without looking at rePass. In first-time setup an empty
        // rePass is not checked on its own; it fails the equality check and reports
        // pass_not_equal.
        if (firstConfigure) {
            when {
                newPass.isNullOrEmpty() -> mView?.toast(mView?.getString(R.string.empty_pay_pass))
                !RegUtil.isPassValid(newPass) -> mView?.toast(mView?.getString(R.string.pass_condition_hint))
                !TextUtils.equals(newPass, rePass) -> mView?.toast(mView?.getString(R.string.pass_not_equal))
                else -> {
                    mView?.showLoadingDialog(mView?.getString(R.string.operating))
                    // newPass!! cannot throw here because the first branch already rejected null
                    // or empty values; the same holds for oldPass!! and newPass!! below.
                    model?.configurePayPass(newPass!!, callback)
                }
            }
        } else {
            when {
                oldPass.isNullOrEmpty() -> mView?.toast(mView?.getString(R.string.empty_old_pay_pass))
                newPass.isNullOrEmpty() -> mView?.toast(mView?.getString(R.string.empty_new_pay_pass))
                !RegUtil.isPassValid(newPass) -> mView?.toast(mView?.getString(R.string.pass_condition_hint))
                rePass.isNullOrEmpty() -> mView?.toast(mView?.getString(R.string.empty_renew_pay_pass))
                !TextUtils.equals(newPass, rePass) -> mView?.toast(mView?.getString(R.string.new_pass_not_equal))
                else -> {
                    mView?.showLoadingDialog(mView?.getString(R.string.operating))
                    model?.reConfigurePayPass(oldPass!!, newPass!!, callback)
                }
            }
        }
    }

    /**
     * Validation follows the same order as changing the pay password. A successful response calls
     * logOut, while a failed one goes to modifyPassError.
     */
    override fun modifyLoginPass(oldPass: String?, newPass: String?, renewPass: String?) {
        when {
            oldPass.isNullOrEmpty() -> mView?.toast(mView?.getString(R.string.empty_old_pass))
            newPass.isNullOrEmpty() -> mView?.toast(mView?.getString(R.string.empty_new_pass))
            !RegUtil.isPassValid(newPass) -> mView?.toast(mView?.getString(R.string.pass_condition_hint))
            renewPass.isNullOrEmpty() -> mView?.toast(mView?.getString(R.string.empty_renew_pass))
            !TextUtils.equals(newPass, renewPass) -> mView?.toast(mView?.getString(R.string.new_pass_not_equal))
            else -> {
                mView?.showLoadingDialog(mView?.getString(R.string.operating))
                model?.modifyLoginPass(oldPass, newPass, object : CallBack<EmptyResponse>() {
                    override fun onSuccess(data: EmptyResponse) {
                        mView?.cancelLoadingDialog()
                        if (data.isSuccess) {
                            logOut()
                        } else {
                            mView?.modifyPassError(data.error)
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

    /**
     * The base class attaches the view first, so the two loads below can reach mView.
     */
    override fun takeView(view: SettingContract.View?) {
        super.takeView(view)
        getCacheSize()
        getUser()
    }

    override fun clearCache() {
        // The cache size is read again after both success and failure, so the displayed size is
        // refreshed whatever the outcome. A null success result skips both the toast and the
        // refresh.
        model?.clearCache(mView?.getString(R.string.http_cache), object : CallBack<Boolean>() {
            override fun onSuccess(data: Boolean?) {
                data?.let {
                    mView?.toast(mView?.getString(if (it) R.string.delete_success else R.string.delete_failed))
                    getCacheSize()
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.toast(mView?.getString(R.string.delete_failed))
                getCacheSize()
            }
        })
    }

    override fun getCacheSize() {
        model?.getCacheSize(mView?.getString(R.string.http_cache), object : CallBack<String>() {
            override fun onSuccess(data: String?) {
                mView?.cacheSize(data)
            }
        })
    }

    override fun logOut() {
        mView?.showLoadingDialog(mView?.getString(R.string.log_outing))
        model?.logOut(object : CallBack<EmptyResponse>() {
            // The error dialog appears only when the view is an Activity; otherwise a failed
            // logout just dismisses the loader.
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    // The value 4 is passed as the "index" extra. The settings screen then
                    // finishes, so it does not stay behind HomeActivity.
                    mView?.startActivity(HomeActivity::class.java, Bundle().apply { putInt("index", 4) })
                    mView?.finish()
                } else {
                    (mView as? Activity)?.showDialog(LogOutErrorDialog(data))
                }
            }

            // A thrown error only dismisses the loader, and the user gets no message.
            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }
}

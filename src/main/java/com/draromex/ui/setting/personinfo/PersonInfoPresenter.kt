/*
 * Validates input from the person-info screen, shows a loading dialog, and calls the model. In
 * each callback it closes the dialog and routes a success or a server-reported error to the
 * matching view method. takeView triggers getUser, which stores the user id that updateUser needs
 * before it can send anything. A successful update reloads the user so the view shows fresh data.
 * Every view and model call is null-safe, so a missing view or model makes these calls do nothing.
 */
package com.draromex.ui.setting.personinfo

import android.text.Editable
import android.text.TextUtils
import com.zallelia.framework.utils.RegUtil
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import javax.inject.Inject

@ActivityScoped
class PersonInfoPresenter @Inject
constructor() : PersonInfoContract.Presenter() {

    // This stays null until getUser receives a successful UserDTO; updateUser sends nothing while
    // it is null.
    var userId: String? = null

    override fun bindOrChangeEmail(mail: String?) {
        // A null or empty address shows a toast and returns before the loading dialog is shown or
        // the model is called.
        if (mail == null || mail.isEmpty()) {
            mView?.toast(mView?.getString(R.string.empty_email))
            return
        }
        mView?.showLoadingDialog(mView?.getString(R.string.bind_mail))
        model?.bindOrChangeEmail(mail, object : CallBack<EmptyResponse>() {
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                // A response can arrive through onSuccess and still carry isSuccess=false. That
                // case shows data.error instead of the success screen.
                if (data.isSuccess) {
                    mView?.bindOrChangeMailSuccess()
                } else {
                    mView?.bindOrChangeMailError(data.error)
                }
            }

            // super.onError runs first, and the dialog is closed afterwards.
            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    // There is no input checking here. The phone and code Editables are sent as strings, or as
    // null when absent. b picks binding when true and old-phone validation when false, both for
    // the request and for the success view call.
    override fun submitBind(phone: Editable?, capture: Editable?, b: Boolean) {
        mView?.showLoadingDialog(mView?.getString(R.string.operating))
        model?.submitBind(phone?.toString(), capture?.toString(), b, object : CallBack<EmptyResponse>() {
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    if (b) {
                        mView?.bindPhoneSuccess()
                    } else {
                        mView?.validOldPhoneSuccess()
                    }
                } else {
                    mView?.bindError(data.error)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    // The checks run in order: empty, then format, then sameness with phonePre. The sameness check
    // applies only while oldValid is true. The first check that fails shows its toast and stops.
    override fun checkPhoneFormat(phone: Editable?, phonePre: String?, oldValid: Boolean) {
        if (phone == null || phone.isEmpty()) {
            mView?.toast(mView?.getString(R.string.empty_phone))
            return
        }
        if (!RegUtil.isPhoneVlidNew(phone.toString())) {
            mView?.toast(mView?.getString(R.string.error_phone))
            return
        }
        if (oldValid && TextUtils.equals(phone.toString(), phonePre)) {
            mView?.toast(mView?.getString(R.string.cannot_equal_phone))
            return
        }
        // isFirstPhone is true when phonePre is null or empty. For example, phonePre="" yields
        // true, and the model then sends code type "3000".
        requestPhoneCapture(oldValid, phonePre == null || phonePre.isEmpty(), phone.toString())
    }

    override fun requestPhoneCapture(oldValid: Boolean, isFirstPhone: Boolean, phone: String?) {
        mView?.showLoadingDialog(mView?.getString(R.string.sending_code))
        model?.requestConfigurePhoneCode(oldValid, isFirstPhone, phone, object : CallBack<EmptyResponse>() {
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    mView?.codeSended()
                } else {
                    mView?.codeSendError(data.error)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    override fun updateUser(propertyType: String, value: String?) {
        mView?.showLoadingDialog(mView?.getString(R.string.configuring))
        // With a known id, the dialog is closed inside the callback. Without one, the check below
        // closes it at once.
        userId?.let {
            model?.updateUser(it, propertyType, value, object : CallBack<EmptyResponse>() {
                override fun onSuccess(data: EmptyResponse) {
                    mView?.cancelLoadingDialog()
                    if (data.isSuccess) {
                        mView?.modifySuccess()
                        // A successful update reloads the user so that inflateUser shows the
                        // changed value.
                        getUser()
                    } else {
                        mView?.modifyError(data.error)
                    }
                }

                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    mView?.cancelLoadingDialog()
                }
            })
        }
        if (userId == null) {
            mView?.cancelLoadingDialog()
        }
    }

    override fun takeView(view: PersonInfoContract.View?) {
        super.takeView(view)
        // super.takeView runs first so that the view is already attached when the user detail
        // arrives.
        getUser()
    }

    // Only onSuccess is overridden here, so a failed load goes to CallBack's own onError. userId
    // and the view stay unchanged when the DTO is null or unsuccessful.
    override fun getUser() {
        model?.loadUserDetail(object : CallBack<UserDTO>() {
            override fun onSuccess(data: UserDTO?) {
                if (data != null && data.isSuccess) {
                    userId = data.id.toString()
                    mView?.inflateUser(data)
                }
            }
        })
    }
}

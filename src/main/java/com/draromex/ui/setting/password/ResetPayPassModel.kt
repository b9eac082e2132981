/*
 * Issues the payment-password reset requests through the injected Api: send a phone or email code,
 * check a code, and submit the new password. Each method subscribes one Api call with a success
 * handler and an error handler built from the same callback.
 */
package com.draromex.ui.setting.password

import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.EmptyResponse
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Each request's Disposable goes to queue. Results reach the callback only through the handler
 * classes.
 */
@Singleton
class ResetPayPassModel @Inject constructor(): ResetPayPassContract.Model() {

    /**
     * Field-injected with the zallelia qualifier; because it is lateinit, calling any request
     * before injection throws.
     */
    @Inject
    @field:Named("zallelia")
    lateinit var api: Api

    /**
     * phone true uses the phone-code endpoint and false uses the email one; both share the same
     * handler pair.
     */
    override fun sendCode(phone: Boolean, callBack: CallBack<EmptyResponse>?) {
        queue(if (phone) api.modifyPayPassSendPhoneCode().subscribe(SendCodeSuccessHandler(callBack), SendCodeErrorHandler(callBack))
            else api.modifyPayPassSendEmailCode().subscribe(SendCodeSuccessHandler(callBack), SendCodeErrorHandler(callBack)))
    }

    /**
     * The code is sent as a single authCode key-value body.
     */
    override fun checkCode(code: String, callBack: CallBack<EmptyResponse>?) {
        queue(api.modifyPayPassCheckCode(KVBody(Pair<String, String>("authCode", code))).subscribe(CheckCodeSuccessHandler(callBack), CheckCodeErrorHandler(callBack)))
    }

    /**
     * md5 is placed under the paymentPassword key exactly as given.
     */
    override fun configurePass(md5: String?, callBack: CallBack<EmptyResponse>?) {
        queue(api.finalUpdatePayPass(KVBody(Pair("paymentPassword", md5))).subscribe(ConfigurePassSuccessHandler(callBack), ConfigurePassErrorHandler(callBack)))
    }

}

/*
 * Turns person-info requests into Api calls with KVBody payloads. Each call is subscribed with a
 * pair of small consumer classes that cast the emitted value and forward it to the caller's
 * CallBack, and each resulting subscription is passed to queue. Phone work takes two steps.
 * requestConfigurePhoneCode asks the server to send a code. submitBind then uses that code either
 * to bind a new number or to validate the old one.
 */
package com.draromex.ui.setting.personinfo

import com.zallelia.framework.log.Logger
import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.user.UserDTO
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
internal class PersonInfoModel @Inject
constructor() : PersonInfoContract.Model() {

    // The field is injected after construction, so the Api methods must not be called before
    // injection has run.
    @field:[Inject Named("zallelia")]
    lateinit var api: Api

    override fun bindOrChangeEmail(mail: String, callBack: CallBack<EmptyResponse>) {
        val subscription = api.updateEmail(KVBody(
                "email" to mail
        ))
                .subscribe(BindEmailSuccess(callBack), BindEmailError(callBack))
        queue(subscription)
    }

    // oldValid is passed on as the bind flag. With true, the number and code go to updateMobile;
    // with false, only the code goes to validCodeByType.
    override fun submitBind(phone: String?, capture: String?, oldValid: Boolean, callBack: CallBack<EmptyResponse>) {
        val subscription = bindOrValidPhone(phone, capture, oldValid)
                .subscribe(SubmitBindSuccess(callBack), SubmitBindError(callBack))
        queue(subscription)
    }

    override fun requestConfigurePhoneCode(oldValid: Boolean, firstPhone: Boolean, phone: String?, callBack: CallBack<EmptyResponse>) {
        val subscription = sendPhoneCode(oldValid, firstPhone, phone)
                .subscribe(RequestCodeSuccess(callBack), RequestCodeError(callBack))
        queue(subscription)
    }

    private fun bindOrValidPhone(phone: String?, code: String?, bind: Boolean): Observable<EmptyResponse> {
        // The log line goes out through Logger.e under the tag printAllStatus and includes the
        // phone number.
        Logger.e("printAllStatus", "validOrBind: ${if (bind) "Bind" else "valid"}\n" +
                "mobilePhone: $phone")
        return if (bind) {
            api.updateMobile(KVBody(
                    "mobilePhone" to phone,
                    "authCode" to code
            ))
        } else {
            api.validCodeByType(KVBody(
                    "authCode" to code
            ))
        }
    }

    // firstPhone is checked before oldValid, so firstPhone=true with oldValid=true still sends
    // "3000". sendType is always "1000".
    private fun sendPhoneCode(oldValid: Boolean, firstPhone: Boolean, phone: String?): Observable<EmptyResponse> {
        // codeType: 3000 for a first phone, 2000 when validating the old phone, 1000 otherwise
        Logger.e("printAllStatus", "codeType: ${if (firstPhone) "3000" else if (oldValid) "2000" else "1000"}\n" +
                "mobilePhone: $phone")
        return api.sendCodeByType(KVBody(
                "codeType" to (if (firstPhone) "3000" else if (oldValid) "2000" else "1000"),
                "mobilePhone" to phone,
                "sendType" to "1000"
        ))
    }

    // The UserDTO success consumer drops responses whose isSuccess is false, so calBack may get no
    // call at all.
    override fun loadUserDetail(calBack: CallBack<UserDTO>) {
        val subscription = api.getUserDetail()
                .subscribe(LoadUserSuccess(calBack), LoadUserError(calBack))
        queue(subscription)
    }

    override fun updateUser(userId: String, propertyType: String, value: String?, callBack: CallBack<EmptyResponse>?) {
        // propertyType is the caller-chosen key for the new value, next to the fixed "id" key.
        updatePersonInfo(KVBody("id" to userId,
                propertyType to "$value"), callBack)
    }

    // callBack may be null. Both consumers then do nothing, but the request is still sent and
    // queued.
    private fun updatePersonInfo(body: KVBody, callBack: CallBack<EmptyResponse>?) {
        val subscription = api.updatePersonMsg(body)
                .subscribe(UpdateUserSuccess(callBack), UpdateUserError(callBack))
        queue(subscription)
    }
}

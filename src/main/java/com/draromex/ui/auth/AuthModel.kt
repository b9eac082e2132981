/*
 * Sends the requests of the sign-in, registration and password reset screens through the injected
 * Api and reports each outcome to a CallBack. Each public method builds one Observable and
 * subscribes it with a matching pair of consumers from this package, one for the response and one
 * for the Throwable. It then hands the subscription to queue. reqCode and the non-registration
 * branch of codeNextStep share createCodeRequest, which picks the endpoint by code type. login
 * runs a local save of user data after a successful server reply, so success is reported only
 * after that save step.
 */
package com.draromex.ui.auth

import android.annotation.SuppressLint
import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.api.DB
import com.zallelia.model.api.URL
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.preference.DataQuery
import com.zallelia.model.preference.UserPreference
import com.zallelia.model.preference.local.UserDao
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * One shared instance whose api, dataQuery and userDao fields are filled by field injection after
 * construction; calling a method before injection makes the lateinit access throw.
 */
@Singleton
class AuthModel @Inject constructor() : AuthContract.Model(){
    //region 注入
    //API接口
    @field:[Inject Named("zallelia")]
    lateinit var api: Api
    //数据库查询
    @field:Inject
    lateinit var dataQuery: DataQuery
    /**
     * Only used as the argument to dataQuery.replaceNewUser in saveUserPreference.
     */
    @field:Inject
    lateinit var userDao: UserDao
    //endregion

    /**
     * 通过不同的类型创建请求
     */
    @SuppressLint("SwitchIntDef")
    fun createCodeRequest(codeType: Int, body: KVBody?): Observable<EmptyResponse>? {
        // Stays null when body is null or codeType is not 1, 2 or 3, so the caller's ?.subscribe
        // does nothing.
        var request: Observable<EmptyResponse>? = null
        if (body != null) {
            when (codeType) {
                1 -> request = api.registerPhoneCode (body)
                // Types 2 and 3 call the same authCode endpoint here; only the body the caller
                // supplies can differ.
                2 -> request = api.authCode (body)
                3 -> request = api.authCode (body)
            }
        }
        return request
    }

    //region 登陆页和基本内容
    /**
     * 验证通过手机号是否注册过
     *
     *
     * 未注册的手机号才能注册
     */
    override fun validRegisterPhone(phone: String?, callBack: CallBack<EmptyResponse>) {
        // The phone goes under the username key as given, even if null. ValidPhoneConsumer
        // forwards the whole response, so the caller checks the result itself.
        queue(api.validUserNameForReg(KVBody(Pair("username", phone))).subscribe(
                ValidPhoneConsumer(callBack), ValidPhoneErrorConsumer(callBack)
        ))
    }

    /**
     * 请求发送验证码,不同的验证码类型需要的参数不同
     */
    override fun reqCode(codeType: Int, body: KVBody?, callBack: CallBack<String>) {
        // With a null body or an unknown type this is null, no request is sent and queue receives
        // null.
        val request = createCodeRequest(codeType, body)
        queue(request?.subscribe(
                CodeRequestConsumer(callBack), CodeRequestErrorConsumer(callBack)
                ))
    }

    /**
     * NextSetp不同的验证码类型需要的参数不同
     */
    override fun codeNextStep(codeType: Int, body: KVBody, callBack: CallBack<String>) {
        // Type 1 validates through validCodeForReg and reports "register". Any other type goes
        // through createCodeRequest and reports "reset", so type 1 never reaches createCodeRequest
        // from here.
        if (codeType == 1) {
            //进行注册验证
            val request = api.validCodeForReg(body)
            queue(request
                    .subscribe(RegisterStepConsumer(callBack), RegisterStepErrorConsumer(callBack)))
        } else {
            //其他类型按验证码类型创建请求
            val request = createCodeRequest(codeType, body)
            queue(request
                    ?.subscribe(ResetStepConsumer(callBack), ResetStepErrorConsumer(callBack)))
        }
    }

    /**
     * 确认第一次设置密码是否通过,在注册时使用
     */
    override fun confirmRegisterPass(pass: String, callBack: CallBack<String>) {
        queue(api.registerConfirmPass(KVBody(Pair("password", pass))).subscribe(
                ConfirmPassConsumer(callBack), ConfirmPassErrorConsumer(callBack)))
    }

    /**
     * 重置密码
     */
    override fun resetPass(md5: String?, callBack: CallBack<String>) {
        // The value is sent unchanged under the password key; no hashing happens in this method.
        queue(api.resetPassword(KVBody(Pair("password", md5))).subscribe(
                ResetPassConsumer(callBack), ResetPassErrorConsumer(callBack)
        ))
    }

    /**
     * Built only by joining the two URL constants; no request is made.
     */
    override fun regAuth(): String = URL.ANITOY_URL + URL.RAND_REG_CODE
    //endregion

    /**
     * 登录,成功后保存用户信息
     */
    override fun login(body: KVBody?, callBack: CallBack<String>) {
        // A null body does nothing: no request is sent and the callback is never called.
        body?.let {
            val observable: Observable<EmptyResponse> = api.login(it)
            // flatMap chains the local save only after a successful server reply. A failed reply
            // is re-emitted unchanged, so its error text reaches onErrorMsg.
            queue(observable.flatMap({ response ->
                if (response.isSuccess)
                    saveUserPreference()
                else
                    Observable.just(response)
            }).subscribe({ response ->
                if (response.isSuccess)
                    // On the success path, response is the EmptyResponse from the save step, not
                    // the server reply.
                    callBack.onSuccess("ok")
                else
                    callBack.onErrorMsg(response.error)
            }, { e ->
                callBack.onError(e)
            }))
        }
    }

    /**
     * 保存用户信息
     */
    private fun saveUserPreference(): Observable<EmptyResponse> = Observable.just(
            UserPreference(true, -1L))
            .map { userPreference ->
                try {
                    // Runs on the io scheduler because of subscribeOn below. The result is
                    // delivered on the Android main thread, where the callback is called.
                    dataQuery.replaceNewUser(userDao, userPreference)
                    EmptyResponse()
                } catch (e: Exception) {
                    // A storage failure becomes a response carrying DB.DB_ERROR instead of an
                    // error signal, so it never reaches the onError branch in login.
                    EmptyResponse().also { it.error = DB.DB_ERROR }
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

}

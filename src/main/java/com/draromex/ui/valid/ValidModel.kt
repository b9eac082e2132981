/*
 * Data layer for phone verification, where each request posts a key-value body to one Api endpoint
 * and reports back through the given CallBack. Send-code, verify-code and login all subscribe with
 * the same consumer pair and hand the subscription to queue. regAuth only builds the captcha URL
 * string and makes no request.
 */
package com.draromex.ui.valid

import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.api.URL
import com.zallelia.model.client.json.kvobject.KVBody
import com.draromex.ui.auth.CodeRequestConsumer
import com.draromex.ui.auth.CodeRequestErrorConsumer
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * 手机验证:发送验证码、验证注册、登录
 */
@Singleton
class ValidModel @Inject constructor() : ValidContract.Model() {
    //API接口
    @field:[Inject Named("zallelia")]
    lateinit var api: Api

    /**
     * 请求发送注册验证码
     */
    override fun reqCode(kvBody: KVBody?, callBack: CallBack<String>) {
        // A null body makes no request and never calls callBack.
        kvBody?.let {
            queue(api.registerPhoneCode(it).subscribe(CodeRequestConsumer(callBack), CodeRequestErrorConsumer(callBack)))
        }
    }

    /**
     * 验证手机号和验证码
     */
    override fun register(kvBody: KVBody?, callBack: CallBack<String>) {
        kvBody?.let {
            queue(api.validCodeForReg(it).subscribe(CodeRequestConsumer(callBack), CodeRequestErrorConsumer(callBack)))
        }
    }

    /**
     * Plain string concatenation of two URL constants; the image itself is fetched by the view.
     */
    override fun regAuth(): String = URL.ANITOY_URL + URL.RAND_REG_CODE

    /**
     * 登录
     */
    override fun login(kvBody: KVBody?, callBack: CallBack<String>) {
        kvBody?.let {
            queue(api.login(it).subscribe(CodeRequestConsumer(callBack), CodeRequestErrorConsumer(callBack)))
        }
    }
}

/*
 * Holds the string constants the app uses to build its server address, page links,
 * customer-service chat links and the update file name, and reads a stored server-type flag. The
 * base URL and the page URLs derived from it are computed once, when the companion object first
 * initializes. serverType reads a boolean from MMKV storage and falls back to false on failure.
 */
package com.zallelia.model.api

import com.zallelia.framework.application.FrameApplication
import com.zallelia.framework.log.Logger
import com.tencent.mmkv.MMKV

class URL {

    companion object {
        /**
         * A JVM system property that, when set (e.g. http://127.0.0.1:8080), points every host of
         * the app at that server instead.
         */
        const val SERVER_SETTING = "shop.server"
        var AHO_PREFIX = "http://"
            private set
        var SSL_PREFIX = "https://"
            private set
        var ANITOY_DEBUG_HOST = "debug.shop.example"
            private set
        var ANITOY_RELEASE_HOST = "www.shop.example"
            private set
        /**
         * This is captured once, at initialization, from the release host value.
         */
        val ANITOY_HOST = ANITOY_RELEASE_HOST
        val ANITOY_URL = System.getProperty(SERVER_SETTING) ?: SSL_PREFIX + ANITOY_HOST
        val PATTERN_ANITOY_URL = "${"(" + AHO_PREFIX + ANITOY_HOST + ")?"}"
        var RAND_REG_CODE = "/api/user/reg/rand"
            private set
        var REG_AGREEMENT = "/app/regAgreement.html"
            private set
        val REG_AGREEMENT_URL = ANITOY_URL + REG_AGREEMENT
        var PRIVACY = "/app/privacy.html"
            private set
        val PRIVACY_URL = ANITOY_URL + PRIVACY
        var NO_USEFULL_TITLE = "NO_USEFULL_NOT_USE_IT!"
            private set
        var CUSTOMER_SERVICE_QQ = "mqqwpa://im/chat?chat_type=crm&uin=10000&version=1"
            private set
        /**
         * The %s receives the account id through format-style substitution.
         */
        var CUSTOMER_SERVICE_QQ_TEMPLATE = "mqqwpa://im/chat?chat_type=crm&uin=%s&version=1"
            private set
        var CUSTOMER_SERVICE_WANG_WANG =
            "https://amos.im.alisoft.com/msg.aw?v=2&uid=333&site=cntaobao&s=11&charset=utf-8"
            private set
        var CUSTOMER_SERVICE_WANG_WANG_TEMPLATE =
            "https://amos.im.alisoft.com/msg.aw?v=2&uid=%s&site=cntaobao&s=11&charset=utf-8"
            private set
        var CUSTOMER_SERVICE_TAOBAO_TEMPLATE =
            "intent://page.tm/appLink?action=ali.open.nav&module=h5&bootImage=0&source=sb&appkey=APP_KEY_PLACEHOLDER&params=%7B%22fid%22%3A%222pwrRvcR6eE%22%2C%22mtopCostTime%22%3A%22253%22%2C%22uiKey%22%3A%22ww%22%2C%22_t%22%3A%221563250000939%22%7D&_ns=1&ut_sk=3.1563250000939.other.click-mainDetail-1&h5Url=https%3A%2F%2Fh5.m.taobao.com%2Fawp%2Fcore%2Fdetail.htm%3Fid%3D000000000000"
            private set
        var UPDATE_APK_NAME = "zallelia_app"
            private set

        /**
         * MMKV is initialized with the application on every call. It then reads key "apitype" from
         * the "apitype" store, defaulting to false, and any exception is logged and turned into
         * false.
         */
        fun serverType(): Boolean {
            return try {
                MMKV.initialize(FrameApplication.getInstance())
                val type = MMKV.mmkvWithID("apitype").getBoolean("apitype", false)
                type
            } catch (e: Exception) {
                Logger.e("apitype", e)
                false
            }
        }
    }
}

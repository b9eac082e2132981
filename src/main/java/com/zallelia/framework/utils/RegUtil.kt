/*
 * Checks a password and a phone number against two precompiled patterns, and treats null as
 * invalid.
 */
package com.zallelia.framework.utils

import java.util.regex.Pattern

object RegUtil {
    /**
     * 密码：6-20 位字母或数字
     */
    private val PASS = Pattern.compile("^[A-Za-z0-9]{6,20}$")
    /**
     * 手机号：1 开头，第二位 3-9，共 11 位
     */
    private val PHONE = Pattern.compile("^1[3-9]\\d{9}$")

    fun isPassValid(pass: String?): Boolean {
        return pass != null && PASS.matcher(pass).matches()
    }

    /**
     * matches() must cover the whole string, so "13812345678" passes while "12812345678" fails on
     * its second digit.
     */
    fun isPhoneVlidNew(phone: String?): Boolean {
        return phone != null && PHONE.matcher(phone).matches()
    }
}

package com.zallelia.model.pojo.user

//授权码
data class AuthCode(val authCode: String? = null, val username: String? = null)

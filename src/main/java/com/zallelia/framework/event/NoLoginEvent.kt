package com.zallelia.framework.event

/**
 * 服务器返回"您尚未登录"时发出，订阅者清除本地用户并打开登录页。
 */
class NoLoginEvent

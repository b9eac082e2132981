package com.zallelia.framework.event

/**
 * 订单状态改变后发出，订单列表收到后重新加载。
 */
class OrderRefreshEvent

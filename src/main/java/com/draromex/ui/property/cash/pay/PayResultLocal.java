package com.draromex.ui.property.cash.pay;

/**
 * 本地支付结果
 * code: 0 支付成功, 1 支付结果确认中, 2 支付失败
 */
public class PayResultLocal {
    public String payOrderId;
    public int code;
    public String errorMsg;
}

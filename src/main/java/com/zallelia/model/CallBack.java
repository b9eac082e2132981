/*
 * Defines how asynchronous results reach their caller, through a required success hook and two
 * error hooks that can be overridden.
 */
package com.zallelia.model;

import com.zallelia.framework.log.Logger;

/**
 * Model 把异步结果交给 Presenter 的回调。onSuccess 必须实现；两个错误回调默认只记日志。
 */
public abstract class CallBack<T> {
    private static final String TAG = "CallBack";

    public abstract void onSuccess(T data);

    /**
     * 请求或处理过程抛出的异常
     */
    public void onError(Throwable throwable) {
        Logger.e(TAG, throwable);
    }

    /**
     * 服务器返回的错误信息（响应的 error 字段）
     */
    public void onErrorMsg(String msg) {
        Logger.e(TAG, msg);
    }
}

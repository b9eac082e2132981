/*
 * Base class for payment channels. It holds the paying activity only weakly and collects
 * subscriptions in compositeSubscription. ensureActivity lets subclasses check that the activity
 * is still running, and it drops those subscriptions once the activity is gone.
 */
package com.draromex.ui.property.cash.pay

import com.draromex.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * 支付渠道基类:持有发起支付的页面和支付过程中的订阅
 */
abstract class Pay(private val activityRef: WeakReference<BaseActivity>) {

    /**
     * 发起支付的页面,页面已回收时为null
     */
    protected val context: BaseActivity?
        get() = activityRef.get()

    protected val compositeSubscription: CompositeDisposable = CompositeDisposable()

    abstract fun pay()

    /**
     * 页面仍在且未结束时为true;页面已结束则取消所有订阅
     */
    protected fun ensureActivity(): Boolean {
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing) {
            compositeSubscription.clear()
            return false
        }
        return true
    }
}

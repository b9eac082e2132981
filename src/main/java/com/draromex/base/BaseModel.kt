package com.draromex.base

import com.zallelia.model.api.Api
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named

/**
 * A screen's data source. Requests are queued so that destroy() can cancel the ones still running.
 *
 * @param P the screen's presenter type, a tag only
 */
abstract class BaseModel<P> {
    @Inject
    @field:Named("zallelia")
    lateinit var apiA: Api

    private val compositeDisposable = CompositeDisposable()

    protected fun queue(d: Disposable?) {
        if (d != null) compositeDisposable.add(d)
    }

    @JvmName("queueSelf")
    protected fun Disposable.queue() = queue(this)

    open fun destroy() {
        compositeDisposable.clear()
    }
}

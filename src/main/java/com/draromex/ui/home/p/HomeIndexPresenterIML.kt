/*
 * Loads the home index through one observer whose onNext receives response lists and sends each to
 * the view loader for its section. The observer is built with four class names: special deals,
 * banners, categories and intelligence. A list's section is picked by the runtime class of its
 * first element. updateEmptyArray hands null to the loader named by a class name. Both onError and
 * onComplete finish by calling loadComplete on the view.
 */
package com.draromex.ui.home.p

import android.text.TextUtils
import com.zallelia.framework.log.Logger
import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.index.IndexBanner
import com.zallelia.model.pojo.index.Intelligence
import com.zallelia.model.pojo.index.SpecialDeal
import com.zallelia.model.pojo.product.Category
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.home.HomeContract
import com.draromex.ui.index.MallIndexObserver
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@ActivityScoped
class HomeIndexPresenterIML @Inject constructor() : HomeContract.HomeIndexPresenter() {


    override fun loadIndex() {
        model?.loadIndex(object : MallIndexObserver<ResponseList<*>>(
                SpecialDeal::class.java.name,
                IndexBanner::class.java.name,
                Category::class.java.name,
                Intelligence::class.java.name
        ) {

            // Compares the given name with the four registered class names and passes null to that
            // section's loader; any other name, including null, matches nothing and is ignored.
            override fun updateEmptyArray(className: String?) {
                if (className == SpecialDeal::class.java.name) {
                    mView?.loadSpecials(null)
                } else if (className == IndexBanner::class.java.name) {
                    mView?.loadBanners(null)
                } else if (className == Category::class.java.name) {
                    mView?.loadClass(null)
                } else if (className == Intelligence::class.java.name) {
                    mView?.loadintelligence(null)
                }
            }

            override fun onSubscribe(d: Disposable) {

            }

            // A list is assumed to hold one type, since only element 0 decides the branch; for
            // example, a list whose first item is a Category is cast whole and goes to loadClass.
            // An empty list or an unsuccessful one reaches no view method.
            override fun onNext(t: ResponseList<*>) {
                if (t.isSuccess) {
                    Logger.e("home", "success")
                    if (t.size != 0) {
                        val className = (t[0] as HttpBaseResponse).javaClass.name
                        getClasses(className)
                        if (TextUtils.equals(className, SpecialDeal::class.java.name)) {
                            // Special deals differ from the other three sections: only the datas
                            // of the first element are passed, not the whole list.
                            mView?.loadSpecials((t[0] as SpecialDeal).datas)
                        } else if (TextUtils.equals(className, IndexBanner::class.java.name)) {
                            mView?.loadBanners(t as ResponseList<HttpBaseResponse>)
                        } else if (TextUtils.equals(className, Category::class.java.name)) {
                            mView?.loadClass(t as ResponseList<HttpBaseResponse>)
                        } else if (TextUtils.equals(className, Intelligence::class.java.name)) {
                            mView?.loadintelligence(t as ResponseList<HttpBaseResponse>)
                        }
                    }
                } else {
                    Logger.e("home", "not success")
                }
            }

            // Both the error and the completion path call loadComplete after the base handler
            // runs, so the view learns the load has ended either way.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.loadComplete()
            }

            override fun onComplete() {
                super.onComplete()
                mView?.loadComplete()
            }
        })
    }
}

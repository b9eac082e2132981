/*
 * Loads product categories from the model and passes them to the view only when the response
 * reports success; an unsuccessful response leads to no view call, and errors are left to the base
 * CallBack.
 */
package com.draromex.ui.home.p

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.product.Category
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.home.HomeContract
import javax.inject.Inject

@ActivityScoped
class SecondPresenter @Inject constructor() : HomeContract.ClassPresenter() {


    override fun loadCategories() {
        model?.loadCategories(object : CallBack<ResponseList<Category>>() {
            override fun onSuccess(data: ResponseList<Category>) {
                if (data.isSuccess) {
                    mView?.onGetCates(data)
                }
            }
        })

    }
}

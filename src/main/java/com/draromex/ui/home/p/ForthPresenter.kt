/*
 * Asks the model for the parent article node and hands the result to the view; a response marked
 * successful goes to loadNodes, while an unsuccessful response ends in loadNodesError.
 */
package com.draromex.ui.home.p

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.article.ArticleNode
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.home.HomeContract
import javax.inject.Inject

@ActivityScoped
class ForthPresenter @Inject constructor() : HomeContract.IntelligencePresenter() {
    override fun loadParentNode() {
        model?.loadParentNode(object : CallBack<ArticleNode>() {
            override fun onSuccess(data: ArticleNode) {
                if (data.isSuccess) {
                    mView?.loadNodes(data)
                } else {
                    mView?.loadNodesError()
                }
            }

            // Runs the base handler first, then still reports loadNodesError, so a failed request
            // and an unsuccessful response look the same to the view.
            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.loadNodesError()
            }
        })
    }
}

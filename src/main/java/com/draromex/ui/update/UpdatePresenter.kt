/*
 * Presenter that, on attach, reads a VersionModelResponse from the view's intent, reports either
 * it or an error, and passes download requests to the model.
 */
package com.draromex.ui.update

import com.zallelia.model.download.DownLoadUI
import com.zallelia.model.pojo.VersionModelResponse

import javax.inject.Inject

class UpdatePresenter @Inject constructor() : UpdateContract.Presenter() {
    /**
     * Once this is set, later takeView calls skip the intent lookup.
     */
    var updateModel: VersionModelResponse? = null

    override fun downloadUpdate(fileName: String, apkUrl: String, ui: DownLoadUI?) {
        model?.initUpdateClient(fileName, apkUrl, ui)
    }

    override fun takeView(view: UpdateContract.View?) {
        super.takeView(view)
        if (updateModel == null) {
            (mView?.intent()?.getSerializableExtra("update") as VersionModelResponse?).apply {
                updateModel = this
                if (updateModel == null) {
                    mView?.updateError()
                    // Returns from takeView itself, because apply is inline.
                    return
                }
                mView?.updateInfo(updateModel!!)
            }
        }
    }
}

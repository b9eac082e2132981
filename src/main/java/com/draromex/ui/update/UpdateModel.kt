/*
 * Injectable singleton model that passes APK download requests from UpdatePresenter to the shared
 * UpdateDownLoadImpl instance and ends that instance's work in destroy.
 */
package com.draromex.ui.update

import com.zallelia.model.api.Api
import com.zallelia.model.download.DownLoadUI
import com.zallelia.model.download.UpdateDownLoadImpl

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UpdateModel @Inject constructor() : UpdateContract.Model() {
    @Inject
    lateinit var api: Api

    /**
     * Calls stop before release on the same shared instance.
     */
    override fun destroy() {
        UpdateDownLoadImpl.getInstance().stop()
        UpdateDownLoadImpl.getInstance().release()
    }

    override fun initUpdateClient(fileName: String?, apkUrl: String?, ui: DownLoadUI?) {
        UpdateDownLoadImpl.getInstance().startDownload(fileName, apkUrl, ui)
    }
}

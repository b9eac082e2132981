/*
 * Drives the home screen. On first init it checks for a newer app version, and it puts bottom-menu
 * items behind a login check. checkLogin selects the tapped item when the model reports a
 * logged-in user. Otherwise, or when the check fails, it opens AuthActivity with request code 10
 * and an "index" extra that menuIndex builds from the item id.
 */
package com.draromex.ui.home.p

import android.os.Bundle
import android.support.annotation.IdRes
import com.zallelia.framework.utils.AppUtil
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.VersionModelResponse
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.auth.AuthActivity
import com.draromex.ui.home.HomeContract
import javax.inject.Inject

@ActivityScoped
class HomePresenter @Inject constructor() : HomeContract.Presenter() {

    override fun initFirst() {
        super.initFirst()
        checkVersion()
    }

    override fun checkLogin(@IdRes b: Int) {
        model?.isLogin(object : CallBack<Boolean?>() {
            override fun onSuccess(data: Boolean?) {
                // A null answer counts as logged out, the same as false.
                if (data != null && data) {
                    mView?.selectMenuItem(b)
                } else {
                    val b4b = Bundle()
                    b4b.putInt("index", menuIndex(b))
                    mView?.startActivityForResult(AuthActivity::class.java, b4b, 10)
                }
            }

            override fun onError(throwable: Throwable?) {
                val b4b = Bundle()
                b4b.putInt("index", menuIndex(b))
                mView?.startActivityForResult(AuthActivity::class.java, b4b, 10)
            }
        })
    }

    override fun checkVersion() {

        model?.checkVersion(object : CallBack<VersionModelResponse>() {
            override fun onSuccess(data: VersionModelResponse) {
                // The dialog appears only when the response succeeded and the installed version
                // code is strictly lower; for example, installed 12 with alpha 13 shows it, while
                // 13 and 13 does not.
                if (data.isSuccess && AppUtil.getAppVersionCode() < data.getAlphaVersionCode()) {
                    mView?.showUpdateDialog(data)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
            }
        })
    }

    override fun loadBg() {
        super.loadBg()
    }

    override fun clearUser() {
        model?.clearUser()
    }

    /**
     * Maps a menu id to its position, for example navigation_cart to 2; any id not listed in the
     * when falls through and gives 0.
     */
    private fun menuIndex(@IdRes itemId: Int): Int {
        var index = 0
        when (itemId) {

            R.id.navigation_classify -> index = 1
            R.id.navigation_cart -> index = 2
            R.id.navigation_intelligence -> index = 3
            R.id.navigation_me -> index = 4
        }
        return index
    }
}

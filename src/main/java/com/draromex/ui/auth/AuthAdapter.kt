/*
 * Extends FragmentTabAdapter with Back handling driven by a tab-to-id map and a reload flag set on
 * fragments. It also hands the shared presenter and an optional type value to each fragment it
 * shows.
 */
package com.draromex.ui.auth

import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.util.SparseIntArray
import com.draromex.ui.fragment.FragmentTabAdapter

class AuthAdapter(fm: FragmentManager, contentId: Int, arrays: SparseIntArray?,
                  private val backArrays: SparseIntArray?,
                  private val mPresenter: AuthContract.Presenter,
                  vararg fragments: Fragment) : FragmentTabAdapter(fm, contentId, arrays, *fragments) {

    fun getMPresenter() = mPresenter

    fun canBackPressed(): Boolean {
        // With no map, Back always goes to the activity. A target id other than -1 marks the
        // current fragment for reload, switches there and consumes the press.
        val id: Int = backArrays?.get(currentTab) ?: return true
        return if (-1 != id) {
            currentFragment?.setReload(true)
            switchId(id)
            false
        } else {
            true
        }
    }

    /**
     * 配置密码之前 回退动画需要跳转至哪里(跳转至登录还是注册或是其它)
     */
    fun tagBeforeConfigure(@IdRes backBeforeId: Int) {
        backArrays?.let {
            // Rewrites tab 3's Back target only when all four entries set by AuthActivity are
            // present.
            if (4 == it.size()) {
                it.put(3, backBeforeId)
            }
        }
    }

    fun switchIdN(id: Int, type: Int? = null) {
        super.switchId(id)
        currentFragment?.setReload(false)
        (currentFragment as? AuthContract.ChildView)?.setPresenter(mPresenter)
        type?.apply { (currentFragment as? AuthContract.ChildView)?.onGetType(this) }
    }

    fun reloadCurrent() {
        currentFragment?.setReload(true)
    }
}

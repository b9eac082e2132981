/*
 * Fills the AuthContract.ResetView role with a bare screen: it inflates fragment_reset, stores the
 * presenter, and every other callback does nothing.
 */
package com.draromex.ui.auth.fragment

import com.draromex.R
import com.draromex.ui.auth.AuthContract
import com.draromex.ui.base.BaseFragment

import javax.inject.Inject

class ResetFragment @Inject constructor() : BaseFragment(), AuthContract.ResetView {
    override fun reqCodeSuccess() {
    }

    override fun reqCodeFailed() {

    }

    override fun onGetType(type: Int) {
    }

    override fun getLayoutId(): Int = R.layout.fragment_reset

    override fun setPresenter(mPresenter: AuthContract.Presenter?) {
        // Unlike RegisterFragment, it does not call registerView on the presenter.
        this.mPresenter = mPresenter
    }

    var mPresenter: AuthContract.Presenter? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

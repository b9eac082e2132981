/*
 * Fills the profile screen only for a logged-in user. It first asks the model whether a login
 * exists, and on true it starts two loads. One call takes three callbacks, for user details, the
 * unread count and the bottom counts. The other call fetches order counts. Each result goes
 * straight to its own view method. A false or null answer, or an error from the login check, shows
 * the not-logged-in state.
 */
package com.draromex.ui.home.p

import com.zallelia.model.CallBack
import com.zallelia.model.client.json.kvobject.SimpleResponse
import com.zallelia.model.pojo.user.UserBottomCount
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.home.HomeContract
import javax.inject.Inject

@ActivityScoped
class MePresenterIml @Inject constructor() : HomeContract.MePresenter() {

    override fun loadUserAndSystemMsg() {
        model?.isLogin(object : CallBack<Boolean?>() {
            override fun onSuccess(data: Boolean?) {
                if (data != null && data) {
                    // These three callbacks override only onSuccess, so a failure in any of these
                    // loads reaches no view method here.
                    model?.loadUserAndSystemMsg(
                            object : CallBack<UserDTO?>() {
                                override fun onSuccess(data: UserDTO?) {
                                    mView?.detailUserMsg(data)
                                }
                            },
                            object : CallBack<Int?>() {
                                override fun onSuccess(data: Int?) {
                                    mView?.unRead(data)
                                }
                            },
                            object : CallBack<UserBottomCount?>() {
                                override fun onSuccess(data: UserBottomCount?) {
                                    mView?.userBottom(data)
                                }
                            }
                    )

                    // Order counts use their own callback, and as with the calls above, only a
                    // success reaches the view.
                    model?.loadOrderCounts(object : CallBack<SimpleResponse?>() {
                        override fun onSuccess(data: SimpleResponse?) {
                            mView?.orderCounts(data)
                        }
                    })

                } else {
                    mView?.noLogin()
                }
            }

            override fun onError(throwable: Throwable?) {
                mView?.noLogin()
            }
        })
    }

}

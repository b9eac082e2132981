/*
 * Shows the installed version and asks the server for the latest version model to decide whether
 * an update is offered. The result, or a freshly built response on error, goes to showVersion.
 * showVersion compares the response's alphaVersionCode with the installed version code and sets
 * the notice, button text, background, enabled state and click target from that one decision. The
 * subscription is held in compositeDisposable and cleared when the activity is destroyed.
 */
package com.draromex.ui.setting

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.widget.TextView
import com.zallelia.framework.utils.AppUtil
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.VersionModelResponse
import com.zallelia.model.pojo.user.UserDTO
import com.zallelia.widget.util.TransitionHelper
import com.draromex.R
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.update.UpdateScene
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AboutZalleLiaActivity : SwipeBackBaseInjectActivity<SettingContract.Presenter>(), SettingContract.View {

  /**
   * These contract callbacks have no use on this screen and are left empty.
   */
  override fun errorModifyPayPass(error: String?) {}
  override fun modifyPassError(error: String?) {}
  override fun cacheSize(cacheSize: String?) {}

  val compositeDisposable: CompositeDisposable = CompositeDisposable()

  override fun translucent(): Boolean {
    return false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    changeStatusCharsColorNormal(true)
    applyCommonToolbar()
    title = "关于ExampleMall"
    findViewById<TextView>(R.id.version_name).text = "版本号: ${AppUtil.getAppVersion()}"
    loadVersion()
  }

  private fun loadVersion() {
    // Errors are not shown to the user; they take the same display path with a default response
    // instead.
    val disposable: Disposable = ApiClient.instance().getService().getVersionModel().subscribe(
        { showVersion(versionModelResponse = it) },
        { showVersion(VersionModelResponse()) }
    )
    compositeDisposable.add(disposable)
  }

  private fun showVersion(versionModelResponse: VersionModelResponse) {
    // Only a strictly greater server code offers an update: 12 against installed 11 enables the
    // button and shows the notice, while 11 against 11 disables it and hides the notice.
    val willUpdate = versionModelResponse.alphaVersionCode > AppUtil.getAppVersionCode()
    val text = if (willUpdate) getString(R.string.update_now) else getString(R.string.already_new_version)
    findViewById<TextView>(R.id.need_update)?.text = text
    findViewById<AppCompatButton>(R.id.update)?.text = if (willUpdate) getString(R.string.update_now) else getString(R.string.already_new_version)
    findViewById<AppCompatButton>(R.id.update)?.setBackgroundResource(if (willUpdate) R.drawable.corner_4_border_ff6600 else R.drawable.corner_4_bg_f7f78)
    findViewById<AppCompatButton>(R.id.update)?.isEnabled = willUpdate
    // The response rides on the button's tag, so the click handler opens UpdateScene with the same
    // data that decided the button's state.
    findViewById<AppCompatButton>(R.id.update)?.tag = versionModelResponse
    findViewById<AppCompatButton>(R.id.update)?.setOnClickListener {
      val tag = it.tag
      if (tag is VersionModelResponse) {
        startActivity(UpdateScene.newIntent(this@AboutZalleLiaActivity, tag, true))
      }
    }
    TransitionHelper.setVisible(findViewById<TextView>(R.id.need_update), willUpdate)
  }

  override fun layout(): Int = R.layout.activity_about_zallelia

  override fun inflateUser(data: UserDTO) {}

  override fun onDestroy() {
    super.onDestroy()
    compositeDisposable.clear()
  }
}

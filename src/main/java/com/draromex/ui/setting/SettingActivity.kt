/*
 * Settings menu that routes row taps to other screens or to the presenter. The ids from getResIds
 * are the ones onViewClicked switches on. The presenter supplies the user through inflateUser and
 * the cache size through cacheSize. Log-out first asks for confirmation in a dialog set up by
 * LogOutDialogConfigurator.
 */
package com.draromex.ui.setting

import android.os.Bundle
import android.support.annotation.IdRes
import android.view.View
import android.widget.TextView
import com.zallelia.framework.utils.AppUtil
import com.zallelia.model.pojo.user.UserDTO
import com.zallelia.widget.materialdialogs.MaterialDialog
import com.draromex.showDialog
import com.draromex.R
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.setting.address.AddressListActivity
import com.draromex.ui.setting.password.ConfigurePayPassActivity
import com.draromex.ui.setting.password.ModifyLoginPassActivity
import com.draromex.ui.setting.personinfo.PersonInfoActivity

class SettingActivity : SwipeBackBaseInjectActivity<SettingContract.Presenter>(), SettingContract.View {

  /**
   * Stays null until inflateUser reports the user; the pay-password row ignores taps until then.
   */
  var configurePass: Boolean? = null

  override fun inflateUser(data: UserDTO) {
    configurePass = data.hasPayPassword
  }

  override fun modifyPassError(error: String?) {}

  override fun errorModifyPayPass(error: String?) {}

  override fun cacheSize(cacheSize: String?) {
    findViewById<TextView>(R.id.cache_size)?.text = cacheSize
  }

  override fun orangeBG() = true

  override fun translucent(): Boolean {
    return false
  }

  override fun layout(): Int = R.layout.activity_setting

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    applyCommonToolbar()
    setTitle(R.string.setting)
    findViewById<TextView>(R.id.version_name)?.text = String.format("V%s", AppUtil.getAppVersion())
  }

  /**
   * Each id listed here needs a matching branch in onViewClicked to do anything; an id without one
   * falls into the empty else.
   */
  @IdRes
  override fun getResIds(): IntArray =
    intArrayOf(R.id.log_out, R.id.person_info, R.id.person_addr, R.id.modify_pass, R.id.pay_pass, R.id.clear_cache, R.id.about_zallelia)

  override fun onViewClicked(@IdRes id: Int, view: View) {
    super.onViewClicked(id, view)
    when (id) {
      R.id.about_zallelia -> startActivity(AboutZalleLiaActivity::class.java, null)
      // mPresenter is nullable, so with no presenter attached, clearing the cache and logging out
      // do nothing.
      R.id.clear_cache -> mPresenter?.clearCache()
      R.id.log_out -> showDialog(LogOutDialogConfigurator())
      R.id.modify_pass -> startActivity(ModifyLoginPassActivity::class.java, null)
      R.id.pay_pass -> {
        val configurePass: Boolean = configurePass ?: return
        val bundle = Bundle()
        // firstConf is the inverse of hasPayPassword: a user without a pay password opens
        // ConfigurePayPassActivity with firstConf true.
        bundle.putBoolean("firstConf", !configurePass)
        startActivity(ConfigurePayPassActivity::class.java, bundle)
      }
      R.id.person_addr -> startActivity(AddressListActivity::class.java, null)
      R.id.person_info -> startActivity(PersonInfoActivity::class.java, null)
      else -> {
      }
    }
  }

  private inner class LogOutDialogConfigurator : (MaterialDialog) -> Unit {
    /**
     * Fills in the dialog it is given: confirming dismisses it and then asks the presenter to log
     * out, while cancel has no action of its own.
     */
    override fun invoke(dialog: MaterialDialog): Unit = with(dialog) {
      title(res = R.string.hint)
      message(res = R.string.confirm_log_out)
      positiveButton(res = R.string.confirm) { dialog ->
        dialog.dismiss()
        mPresenter?.logOut()
      }
      negativeButton(res = R.string.cancel)
    }
  }
}

/*
 * Lets the user change the login password by entering the current password and the new one twice.
 * The layout is set through layout(), and save is offered as a toolbar menu item. Tapping save
 * passes the three field values to the presenter's modifyLoginPass. Failures come back through
 * modifyPassError and appear in a dialog, while the other contract callbacks do nothing here.
 */
package com.draromex.ui.setting.password

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.R
import com.draromex.showDialog
import com.draromex.ui.base.BaseInjectActivity
import com.draromex.ui.setting.SettingContract
import kotlinx.android.synthetic.main.activity_modify_login_pass.*

class ModifyLoginPassActivity : BaseInjectActivity<SettingContract.Presenter>(), SettingContract.View {
    override fun orangeBG(): Boolean = true

    override fun translucent(): Boolean = false

    override fun layout(): Int = R.layout.activity_modify_login_pass

    override fun cacheSize(cacheSize: String?) = Unit

    // This callback belongs to the pay-password flow, so this screen ignores it, together with
    // cache size and user data.
    override fun errorModifyPayPass(error: String?) = Unit

    override fun inflateUser(data: UserDTO) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle(R.string.modify_login_pass)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun modifyPassError(error: String?) {
        showDialog {
            title(R.string.hint)
            message(text = error)
            positiveButton(R.string.ok)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_save) {
            // The field values are read only when save is tapped, and each is null if its view is
            // absent.
            mPresenter?.modifyLoginPass(edit_former_pass?.text?.toString(),
                    edit_new_pass?.text?.toString(), edit_renew_pass?.text?.toString())
        }
        // Always falls through to super, so menu items other than save keep their default
        // behavior.
        return super.onOptionsItemSelected(item)
    }
}

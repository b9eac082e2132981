/*
 * Lets the user set a user name, checked to be 5 to 20 characters after trimming, from either the
 * save menu item or the saveUseName view, and on passing sends it as field "name" through the
 * presenter inherited from PersonInfoActivity. The presenter's answer comes back through
 * modifySuccess, which shows a toast and closes the screen, or modifyError, which shows a dialog.
 * A clear icon next to the field is visible only while the trimmed text is non-empty.
 */
package com.draromex.ui.setting.personinfo

import android.os.Bundle
import android.support.annotation.IdRes
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.zallelia.framework.utils.AppUtil
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.R
import com.draromex.showSimpleDialog

class ModifyUserActivity : PersonInfoActivity() {

    /**
     * Left empty, so the base class's filling of profile rows and its getData and haveName flags
     * are skipped on this screen.
     */
    override fun inflateUser(data: UserDTO?) {
        // ignore it
    }

    override fun modifySuccess() {
        toast(getString(R.string.configure_success))
        finish()
    }

    override fun modifyError(error: String?) {
        showSimpleDialog(this, R.string.error, error)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.menu_save) {
            // The trimmed text is what gets checked, so "  abcd  " counts as 4 characters and
            // fails the 5-character minimum.
            if (findViewById<EditText>(R.id.user_edit)?.text.toString().trim().isEmpty()) {
                toast(getString(R.string.user_name_cannot_empty))
            } else if (findViewById<EditText>(R.id.user_edit)?.text.toString().trim().length < 5
                    || findViewById<EditText>(R.id.user_edit)?.text.toString().trim().length > 20) {
                toast(getString(R.string.user_name_condition))
            } else {
                // The value sent is the text as typed, not the trimmed form used by the checks.
                mPresenter?.updateUser("name", findViewById<EditText>(R.id.user_edit)?.text?.toString())
            }
        }
        // The base result is returned for every item, including after the save was handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.configure_user_name)
        findViewById<EditText>(R.id.user_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text such as "   " trims to empty and hides the icon.
                findViewById<ImageView>(R.id.clear)?.visibility = when (s?.trim().isNullOrEmpty()) {
                    true -> View.GONE
                    else -> View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Emptying the field fires afterTextChanged above, which hides the icon again.
        findViewById<ImageView>(R.id.clear)?.setOnClickListener {
            findViewById<EditText>(R.id.user_edit)?.setText("")
        }
    }

    /**
     * Lists only saveUseName, replacing the base screen's five row IDs.
     */
    override fun getResIds(): IntArray = intArrayOf(R.id.saveUseName)

    /**
     * Does not call super, so the base class's row handling and its getData gate do not apply
     * here.
     */
    override fun onViewClicked(@IdRes id: Int, view: View) {
        if (AppUtil.isFastClick()) return
        when (id) {
            R.id.saveUseName -> {
                // Repeats the same empty and length checks as the save menu item.
                val name = findViewById<EditText>(R.id.user_edit)?.text.toString().trim()
                if (name.isEmpty()) {
                    toast(getString(R.string.user_name_cannot_empty))
                } else if (name.length < 5 || name.length > 20) {
                    toast(getString(R.string.user_name_condition))
                } else {
                    mPresenter?.updateUser("name", findViewById<EditText>(R.id.user_edit)?.text?.toString())
                }
            }
        }
    }

    override fun layout(): Int = R.layout.activity_modify_user_name

    override fun orangeBG(): Boolean = true

    override fun translucent(): Boolean = false
}

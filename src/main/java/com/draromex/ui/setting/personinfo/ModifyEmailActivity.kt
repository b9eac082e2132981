/*
 * Screen for binding or changing the account email, built on PersonInfoActivity's presenter and
 * callbacks. The "verified" intent extra chooses between modify and bind wording for the title and
 * the success toast. The save menu item sends the typed address to the presenter. Success closes
 * the screen, and an error shows a dialog.
 */
package com.draromex.ui.setting.personinfo

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.R
import com.draromex.showDialog
import kotlinx.android.synthetic.main.activity_modify_email.*

class ModifyEmailActivity : PersonInfoActivity() {
    override fun translucent(): Boolean {
        return false
    }

    override fun layout(): Int {
        return R.layout.activity_modify_email
    }

    // False by default, so a missing extra means bind mode.
    var verified: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent also falls back to false.
        verified = intent?.getBooleanExtra("verified", false) ?: false
        setTitle(if (verified) R.string.modify_email else R.string.bind_email)
    }

    // Left empty, so user data delivered by the base class is not shown on this screen.
    override fun inflateUser(data: UserDTO?) {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // If the text field is absent, null is passed to the presenter.
            R.id.menu_save -> mPresenter?.bindOrChangeEmail(text_mail?.text?.toString())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindOrChangeMailError(error: String?) {
        // The base handling runs first, then the error text is shown in a dialog with a single
        // close button.
        super.bindOrChangeMailError(error)
        showDialog {
            title(R.string.error)
            message(text = error)
            positiveButton(R.string.close)
        }
    }

    override fun bindOrChangeMailSuccess() {
        super.bindOrChangeMailSuccess()
        toast(if (verified) getString(R.string.update_mail_success) else getString(R.string.bind_mail_success))
        // The screen closes only on success; after an error it stays open so the user can correct
        // the address.
        finish()
    }
}

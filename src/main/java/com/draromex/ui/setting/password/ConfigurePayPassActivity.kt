/*
 * Lets the user set a pay password for the first time or change an existing one, with one layout
 * serving both modes. The boolean passed through newIntent is read in onCreate into firstConf,
 * which inflatePage and the forgot-password link use to decide what is shown. Tapping the save
 * menu item sends the mode and the three password fields to the injected presenter. The presenter
 * reports problems through modifyPassError or errorModifyPayPass, and each shows the message in a
 * dialog.
 */
package com.draromex.ui.setting.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.R
import com.draromex.showDialog
import com.draromex.ui.base.BaseInjectActivity
import com.draromex.ui.setting.SettingContract
import kotlinx.android.synthetic.main.activity_configure_pay_pass.*
import java.io.Serializable

class ConfigurePayPassActivity : BaseInjectActivity<SettingContract.Presenter>(), SettingContract.View {
    companion object {
        /**
         * Builds the launch intent; a null firstConf is stored as a null extra, so onCreate falls
         * back to first-time mode.
         */
        fun newIntent(context: Context, firstConf: Boolean?): Intent {
            val intent = Intent(context, ConfigurePayPassActivity::class.java)
            // The cast to Serializable? picks the putExtra overload that accepts a nullable
            // Boolean.
            intent.putExtra("firstConf", firstConf as Serializable?)
            return intent
        }
    }

    private var firstConf = true

    override fun modifyPassError(error: String?) {
        showDialog {
            title(R.string.hint)
            message(text = error)
            positiveButton(R.string.ok)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle(R.string.configure_pay_pass)
        // With no intent or no extra this defaults to true, so the old-password row stays hidden.
        firstConf = intent?.getBooleanExtra("firstConf", true) ?: true

        // Must run after firstConf is assigned, because every label and hint choice depends on it.
        inflatePage()

        // The forgot-password link appears only when changing an existing password; tapping it
        // opens the reset screen and closes this one.
        findViewById<TextView>(R.id.forget_pass)?.visibility = if (firstConf) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.forget_pass)?.setOnClickListener {
            startActivity(ResetPayPassActivity::class.java, null)
            finish()
        }
    }

    // Switches labels and hints between first-time setup and changing an existing pay password
    fun inflatePage() {
        findViewById<LinearLayout>(R.id.root_old_pass).visibility = if (firstConf) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.new_pass_title).text = getString(if (firstConf) R.string.pay_pass else R.string.new_pay_pass)
        findViewById<EditText>(R.id.edit_pay_pass).hint = getString(if (firstConf) R.string.input_pay_pass_here_plz else R.string.input_new_pay_pass_plz)
        findViewById<EditText>(R.id.edit_renew_pay_pass).hint = getString(if (firstConf) R.string.input_renew_pay_pass_plz else R.string.input_renew_new_pay_pass_plz)
    }

    override fun orangeBG(): Boolean = true

    override fun translucent(): Boolean = false

    override fun layout(): Int = R.layout.activity_configure_pay_pass

    /**
     * The settings contract requires these callbacks, but this screen does not use cache size or
     * user data.
     */
    override fun cacheSize(cacheSize: String?) = Unit

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun inflateUser(data: UserDTO) = Unit

    /**
     * Shown under an error title, while modifyPassError uses a hint title.
     */
    override fun errorModifyPayPass(error: String?) {
        showDialog {
            title(R.string.error)
            message(text = error)
            positiveButton(R.string.ok)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_save) {
            // The old-password text is sent even in first-time mode, where its row is hidden, and
            // firstConf is passed so the presenter can tell the modes apart.
            mPresenter?.configurePayPass(firstConf, old_edit_pay_pass?.text.toString(),
                    edit_pay_pass.text.toString(), edit_renew_pay_pass.text.toString())
        }
        // Delegating to super lets items other than save, such as toolbar navigation, keep their
        // default handling.
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows the user's profile (name, birthday, gender, mobile, email) as filled in by inflateUser,
 * and routes taps on each row either to a separate edit screen or to an in-place date or gender
 * dialog. The dialogs send "birthDay" or "gender" values through the presenter's updateUser. Taps
 * are ignored until inflateUser has run once, and the name row only opens its editor when no name
 * is set. The email row's view tag records whether an email is bound and is passed on as
 * "verified". The contract's result callbacks do nothing here; ModifyUserActivity overrides
 * modifySuccess and modifyError.
 */
package com.draromex.ui.setting.personinfo

import android.app.DatePickerDialog
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v7.app.AlertDialog
import android.support.v7.view.ContextThemeWrapper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.R
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import java.util.Calendar
import java.util.Locale

open class PersonInfoActivity : SwipeBackBaseInjectActivity<PersonInfoContract.Presenter>(),
        PersonInfoContract.View {

    /**
     * Becomes true at the end of inflateUser; until then onViewClicked ignores every row.
     */
    var getData = false
    /**
     * Reset to false on each inflateUser and set true only when both data and its name are
     * non-null.
     */
    var haveName = true

    /**
     * When data is null, the name, mobile and email rows show no text, the birthday is formatted
     * from 0 millis, and the gender row shows "保密".
     */
    override fun inflateUser(data: UserDTO?) {
        haveName = false
        findViewById<TextView>(R.id.value_username)?.let {
            val username = data?.name
            if (data != null && username != null) {
                haveName = true
            }
            it.text = username
        }
        findViewById<TextView>(R.id.value_birth)?.let {
            it.text = ABTimeUtil.millisToStringDate(data?.birthDay ?: 0L, "yyyy-MM-dd")
        }
        findViewById<TextView>(R.id.value_gender)?.let {
            // Example: gender 1 shows "男", while a null gender becomes -1 and shows "保密".
            it.text = genderName(data?.gender?.toInt() ?: -1)
        }
        findViewById<TextView>(R.id.value_mobile)?.let { it.text = data?.mobilePhone }
        findViewById<RelativeLayout>(R.id.email)?.tag = false // 标记邮箱未通过验证
        findViewById<TextView>(R.id.value_email)?.let {
            val email: String?
            if (data != null) {
                // 只要有绑定邮箱行为（绑过会变化，没关系的）邮箱就标记为通过验证
                findViewById<RelativeLayout>(R.id.email)?.tag = !data.email.isNullOrEmpty()
                email = data.email
            } else {
                email = null
            }
            it.text = email
        }
        // Set even when data is null, so the rows become tappable after an empty load.
        getData = true
    }

    /**
     * Empty by default.
     */
    override fun modifySuccess() {
    }

    override fun modifyError(error: String?) {
    }

    override fun codeSended() {
    }

    override fun codeSendError(error: String) {
    }

    override fun bindOrChangeMailSuccess() {
    }

    override fun bindOrChangeMailError(error: String?) {
    }

    override fun validOldPhoneSuccess() {
    }

    override fun bindPhoneSuccess() {
    }

    override fun bindError(error: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle(R.string.person_info)
    }

    override fun getResIds(): IntArray = intArrayOf(R.id.userName, R.id.birthday,
            R.id.gender, R.id.mobile, R.id.email)

    override fun onViewClicked(@IdRes id: Int, view: View) {
        super.onViewClicked(id, view)
        // Super runs before the gate, even when no data has loaded yet.
        if (!getData) return
        when (id) {
            R.id.userName -> {
                // Once a name exists, tapping the row does nothing.
                if (haveName) return
                startActivity(ModifyUserActivity::class.java, null)
            }
            R.id.birthday -> showBirthdayPicker()
            R.id.gender -> showGenderDialog()
            R.id.mobile -> {
                startActivity(ModifyPhoneActivity::class.java, null)
            }
            R.id.email -> {
                // The tag is always set once inflateUser has run; anything other than a Boolean is
                // passed as false.
                findViewById<RelativeLayout>(R.id.email)?.tag?.let {
                    val bundle = Bundle()
                    bundle.putBoolean("verified", it as? Boolean ?: false)
                    startActivity(ModifyEmailActivity::class.java, bundle)
                }
            }
        }
    }

    private fun showBirthdayPicker() {
        val calendar = Calendar.getInstance()
        // The picker opens on today's date, not on the stored birthday.
        DatePickerDialog(ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    val time = String.format(Locale.ENGLISH, "%d-%d-%d", year, month + 1, day)
                    // The picker's month is zero-based, so picking month 0, day 5 builds
                    // "year-1-5". That string is parsed with the "yyyy-MM-dd" pattern, and the
                    // resulting millis are sent as a string.
                    mPresenter.updateUser("birthDay",
                            ABTimeUtil.string2Millis(time, "yyyy-MM-dd").toString())
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun showGenderDialog() {
        AlertDialog.Builder(this)
                .setTitle("修改性别")
                .setItems(arrayOf("女", "男", "保密"), { dialog, which ->
                    dialog.dismiss()
                    // The item index 0, 1 or 2 is sent as the gender, matching genderName: 0 is
                    // female, 1 is male, anything else is private.
                    mPresenter.updateUser("gender", which.toString())
                })
                .setNegativeButton("取消", { dialog, _ ->
                    dialog.dismiss()
                })
                .create().show()
    }

    /**
     * Maps the stored gender code back to the label at the same index in the dialog's item list.
     */
    private fun genderName(gender: Int): String {
        return when (gender) {
            0 -> "女"
            1 -> "男"
            else -> "保密"
        }
    }

    override fun layout(): Int = R.layout.activity_person_info

    override fun orangeBG(): Boolean = true

    override fun translucent(): Boolean = false
}

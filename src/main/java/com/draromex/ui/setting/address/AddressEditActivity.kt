/*
 * Edits an existing user address passed in the intent under "address", or creates a new one when
 * none is given. Tapping the area field calls selectItem with no area, which asks the presenter
 * for areas and hands the result to a SelectLocateDialog that is created once and reused. The
 * dialog's callback stores the picked area in selectArea and shows its text. Saving passes the
 * form fields and selectArea to the presenter. The result comes back through the View callbacks,
 * which either toast and finish or show an error dialog.
 */
package com.draromex.ui.setting.address

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.AppCompatCheckBox
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zallelia.framework.utils.AppUtil
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.user.Area
import com.zallelia.model.pojo.user.UserAddress
import com.draromex.R
import com.draromex.showDialog
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity

class AddressEditActivity : SwipeBackBaseInjectActivity<AddressContract.Presenter>(), AddressContract.View, AddressBridge {
    var dialog: SelectLocateDialog? = null
    override val itContext: Context
        get() = this

    /**
     * Asks the presenter for the areas under area, or the first level when area is null. The
     * loading dialog is cancelled in each of the three callbacks, and a successful list goes to
     * showAreaItem with the same position and area.
     */
    override fun selectItem(position: Int, area: Area?) {
        showLoadingDialog(getString(R.string.loading))
        mPresenter?.loadArea(area, object : CallBack<ResponseList<Area>>() {
            override fun onSuccess(data: ResponseList<Area>?) {
                cancelLoadingDialog()
                showAreaItem(data, area, position)
            }

            override fun onErrorMsg(msg: String?) {
                super.onErrorMsg(msg)
                cancelLoadingDialog()
                // The explicit label is needed because a plain this here refers to the anonymous
                // CallBack, not the activity.
                showDialog(this@AddressEditActivity) {
                    title(R.string.hint)
                    message(text = msg)
                    positiveButton(R.string.ok)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                cancelLoadingDialog()
            }
        })
    }

    // Opens the area picker with the top-level areas, or with the children of the given area
    private fun showAreaItem(list: ResponseList<Area>?, area: Area?, position: Int) {
        // The dialog and its callback are built once, so every later pick goes through the same
        // callback, which writes selectArea.
        if (dialog == null) {
            dialog = SelectLocateDialog(this, object : AddressCallback {
                override fun onGetAddress(s: String?, list: List<String?>?, area: Area?) {
                    selectArea = area
                    val view = findViewById<TextView?>(R.id.address_area)
                    view?.text = s
                }
            })
        }
        // Showing only when hidden lets a deeper-level load refresh the dialog that is already
        // open.
        if (dialog != null && !dialog!!.isShowing) dialog?.show()
        // A null area marks a first-level load, which replaces the dialog's list. Otherwise the
        // loaded children are attached under the area at position.
        if (area == null) {
            dialog?.initAreas(list)
        } else {
            dialog?.onGetAreaItems(position, area, list)
        }
    }


    var address: UserAddress? = null
    var isEdit = false
    /**
     * The area sent on save. fillForm seeds it from the edited address, and the dialog callback
     * replaces it on each pick.
     */
    private var selectArea: Area? = null

    /**
     * Intentionally empty: this screen never lists addresses.
     */
    override fun onGetAddress(data: ResponseList<UserAddress>?) {
    }

    /**
     * Each success callback toasts and closes the screen.
     */
    override fun updateSuccess() {
        toast(getString(R.string.update_success))
        finish()
    }

    override fun createSuccess() {
        toast(getString(R.string.create_success))
        finish()
    }

    override fun updateOrCreateError(error: String?) {
        showDialog(this) {
            title(R.string.hint)
            message(text = error)
            positiveButton(R.string.ok)
        }
    }

    /**
     * These are the two ids that onViewClicked handles.
     */
    override fun getResIds(): IntArray {
        return intArrayOf(R.id.address_delete, R.id.address_area)
    }

    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        // Fast repeated taps are dropped after the base handling, so a double tap cannot open the
        // picker or the delete prompt twice.
        if (AppUtil.isFastClick())
            return
        when (resId) {
            R.id.address_area -> {
                // If the picker is already on screen nothing happens; otherwise loading starts at
                // the first level with position 0 and no area.
                if (dialog == null || !dialog!!.isShowing) {
                    selectItem(0, null)
                }
            }
            R.id.address_delete -> {
                showDialog(this) {
                    title(R.string.hint)
                    message(R.string.confirm_delete_address)
                    positiveButton(R.string.confirm) {
                        it.dismiss()
                        val current = address
                        // Deletion needs an address being edited; an address with a null id is
                        // sent as 0L.
                        if (current != null)
                            mPresenter?.deleteAddress(current.id ?: 0L)
                    }
                    negativeButton(R.string.cancel)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        val value = intent?.getSerializableExtra("address")
        // Only a UserAddress extra switches to edit mode; a missing or other-typed extra leaves a
        // blank form for a new address.
        if (value != null && value is UserAddress) {
            isEdit = true
            address = value
            fillForm(address!!)
        }
        setTitle(if (isEdit) R.string.modify_address else R.string.add_new_address)
    }

    private fun fillForm(address: UserAddress) {
        findViewById<EditText?>(R.id.address_name)?.setText(address.consignee)
        findViewById<TextView?>(R.id.address_area)?.text = address.areaStr
        findViewById<EditText?>(R.id.address_details_edit)?.setText(address.detailAddress)
        findViewById<EditText?>(R.id.address_postcode)?.setText(address.postalCode)
        findViewById<EditText?>(R.id.address_phone)?.setText(address.mobilePhone)
        // The delete button becomes visible only when an existing address fills the form.
        findViewById<TextView?>(R.id.address_delete)?.visibility = View.VISIBLE
        val box = findViewById<AppCompatCheckBox?>(R.id.check_default)
        if (box != null) {
            // A null defaultFlag leaves the box unchecked.
            box.isChecked = address.defaultFlag ?: false
        }
        selectArea = address.area
    }


    override fun deleteAddresSuccess() {
        toast(getString(R.string.delete_success))
        finish()
    }

    override fun deleteAddresFailed(error: String?) {
        showDialog(this) {
            title(R.string.hint)
            message(text = error)
            positiveButton(R.string.ok)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.menu_save) {
            // address?.id is null for a new address and the edited address's id otherwise. Missing
            // views yield null field values.
            mPresenter?.save(address?.id, selectArea,
                    findViewById<AppCompatCheckBox?>(R.id.check_default)?.isChecked,
                    findViewById<EditText?>(R.id.address_details_edit)?.text?.toString(),
                    findViewById<EditText?>(R.id.address_phone)?.text?.toString(),
                    null, findViewById<EditText?>(R.id.address_name)?.text?.toString(),
                    null, findViewById<EditText?>(R.id.address_postcode)?.text?.toString())
        }
        // Every item, including save, is still passed on to the base implementation.
        return super.onOptionsItemSelected(item)
    }


    override fun layout() = R.layout.activity_address_edit

    override fun orangeBG() = true

    override fun translucent() = false
}

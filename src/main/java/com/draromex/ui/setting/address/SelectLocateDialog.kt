/*
 * Bottom dialog with tabs over a ViewPager for picking an area one level at a time. A click on an
 * item goes through selectItem to AddressBridge. onGetAreaItems passes a fetched child list into
 * the adapter, and initAreas binds the top-level list once. The final choice goes to
 * AddressCallback, and the dialog closes.
 */
package com.draromex.ui.setting.address

import android.app.Dialog
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import com.zallelia.framework.log.Logger
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.user.Area
import com.zallelia.widget.util.Adaptation
import com.draromex.R

class SelectLocateDialog(private val addressBridge: AddressBridge, private val addressCallback: AddressCallback) : Dialog(addressBridge.itContext, R.style.add_dialog) {
    private val logTag = "SelectLocateDialog"
    /**
     * Ensures the top-level list is bound only once for each dialog instance.
     */
    private var initialized = false

    init {
        setContentView(R.layout.dialog_select_locate)
        setCanceledOnTouchOutside(true)
        findViewById<ImageView>(R.id.close_select)
                .setOnClickListener {
                    dismiss()
                }
        val pager = findViewById<ViewPager>(R.id.pager_select)
        pager.adapter = SelectAdapter(this, object:TitleChanged{
            override fun onChanged(position: Int) {
                val pager = findViewById<ViewPager>(R.id.pager_select)
                // Shows the page after the chosen level, which is the one just added.
                pager.currentItem = position  + 1;
            }



            override fun getAddress(res:String, titles:List<String>, area:Area) {
                Logger.e(logTag, "get address: $res")
                addressCallback.onGetAddress(res, titles, area)
                // Closes the dialog once the address has been delivered.
                this@SelectLocateDialog.dismiss()
            }

        })
        // Tab labels come from SelectAdapter.getPageTitle.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.pager_select))
    }

    override fun show() {
        super.show()
        // Anchors the dialog to the bottom at full width, and clears the decor padding so it
        // reaches the screen edges.
        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = Adaptation.getInstance().getHeightPercent(65.4f)
        window!!
                .decorView
                .setPadding(0, 0, 0, 0)
        window!!.attributes = attributes
    }


    fun selectItem(position: Int, area: Area) {
        addressBridge.selectItem(position,area)
    }

    fun onGetAreaItems(position: Int, area: Area, areas: List<Area>?) {
            // If the pager or its adapter is missing, or the adapter is another type, the call
            // does nothing.
            val adapter = findViewById<ViewPager>(R.id.pager_select)?.adapter as? SelectAdapter
            adapter?.newAreas(position, area, areas)

    }

    fun initAreas(data: ResponseList<Area>?) {
        // Later calls are ignored, even when they bring different data.
        if (!initialized){
            initialized = true
            val adapter = findViewById<ViewPager>(R.id.pager_select)?.adapter as? SelectAdapter
            adapter?.initAreas(data)
        }
    }

    /**
     * Lets SelectAdapter report page changes and the final address back to the dialog.
     */
    internal interface TitleChanged{
        fun onChanged(position:Int)

        fun getAddress(res:String, titles:List<String>, area:Area)
    }

}

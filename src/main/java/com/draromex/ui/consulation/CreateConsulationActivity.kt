/*
 * Shows a form where the user picks a consultation type, enters content and contact text, and
 * submits them for the product code carried by the launching intent. Clicks on the four type
 * options and the confirm button reach onViewClicked, which either records the type in
 * consulationType and restyles the options or starts the request. One TextWatcher on both text
 * fields keeps confirm enabled only while both hold non-blank text. The request is held in
 * compositeDisposable, which onDestroy clears; on success the screen closes, otherwise a failure
 * message shows and the form stays open.
 */
package com.draromex.ui.consulation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.text.HtmlCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.zallelia.model.client.ApiClient
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.enums.ConsultationType
import com.zallelia.widget.util.StatusBarUtil
import com.draromex.R
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity

import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_consulation_cs.*

class CreateConsulationActivity : SwipeBackBaseActivity() {
    // Lists exactly the ids that onViewClicked dispatches on: the four type options and confirm.
    override fun getResIds(): IntArray {
        return intArrayOf(
            R.id.p_c,
            R.id.s_c,
            R.id.pp_c,
            R.id.r_c,
            R.id.confirm
        )
    }

    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        when (resId) {
            R.id.p_c,
            R.id.s_c,
            R.id.pp_c,
            R.id.r_c -> {
                // The safe cast yields null if the clicked view is not a TextView; the type is
                // still stored, but no option gets highlighted.
                selectConsultationType(resId, view as? TextView)
            }
            R.id.confirm -> {
                submitConsultation()
            }
        }
    }

    // Holds the ConsultationType value sent on submit; it starts as the same value that p_c and
    // the fallback branch choose, so submitting without tapping an option sends that type.
    var consulationType = ConsultationType.商品咨询.value
    override fun layout(): Int {
        return R.layout.activity_consulation_cs
    }

    override fun translucent(): Boolean {
        return false
    }

    companion object {
        /**
         * Stores the product code under the "code" key, which productCode reads back.
         */
        fun newIntent(context: Context, productCode: String): Intent {
            val intent = Intent(context, CreateConsulationActivity::class.java)
            intent.putExtra("code", productCode)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(
            this,
            resources.getColor(R.color._ff702b),
            0
        )
        applyCommonToolbar(R.id.common_toolbar)
        common_toolbar.setBackgroundColor(resources.getColor(R.color._ff702b))
        common_toolbar.setNavigationIcon(R.drawable.icon_back_light)
        common_toolbar_title.setTextColor(Color.WHITE)
        title = getString(R.string.consulation_cs)
        // The description string is parsed as HTML so its markup renders as styled text; the safe
        // call skips this if the view is absent.
        title_consulation?.text = HtmlCompat.fromHtml(
            getString(R.string.consulation_description),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // Both fields share one watcher, so editing either field re-checks both.
        content_reply?.addTextChangedListener(textWatcher)
        contact?.addTextChangedListener(textWatcher)
    }

    // Stores the chosen type and highlights only the selected option
    private fun selectConsultationType(resId: Int, view: TextView?) {
        // p_c has no branch of its own: it falls to else, as does any other id.
        this.consulationType = when (resId) {
            R.id.s_c -> {
                ConsultationType.库存及配送.value
            }
            R.id.r_c -> {
                ConsultationType.发票及保修.value
            }
            R.id.pp_c -> {
                ConsultationType.支付问题.value
            }
            else -> {
                ConsultationType.商品咨询.value
            }
        }
        // Every option is reset to the grey border and dark text first, so only the view styled
        // last shows the orange selection.
        p_c.setBackgroundResource(R.drawable.corner_4_border_e5e5e5)
        s_c.setBackgroundResource(R.drawable.corner_4_border_e5e5e5)
        pp_c.setBackgroundResource(R.drawable.corner_4_border_e5e5e5)
        r_c.setBackgroundResource(R.drawable.corner_4_border_e5e5e5)
        p_c.setTextColor(resources.getColor(R.color._2a2637))
        s_c.setTextColor(resources.getColor(R.color._2a2637))
        pp_c.setTextColor(resources.getColor(R.color._2a2637))
        r_c.setTextColor(resources.getColor(R.color._2a2637))
        view?.setBackgroundResource(R.drawable.corner_4_border_ff702b)
        view?.setTextColor(resources.getColor(R.color._ff702b))
    }

    private fun submitConsultation() {
        // Adding the subscription here lets onDestroy dispose it, so a reply arriving after the
        // screen is gone is not handled.
        compositeDisposable.add(
            ApiClient.instance().getService().makeConsultation(
                KVBody(
                    "consultationType" to consulationType.toString(),
                    "contact" to contact?.text.toString(),
                    "content" to content_reply?.text.toString(),
                    "rootProductCode" to productCode
                )
            ).subscribe({ response ->
                when (response.isSuccess) {
                    // Only a success reply closes the screen; a failed reply or an error leaves
                    // the form filled so the user can submit again.
                    true -> {
                        toast(getString(R.string.create_consulation_success))
                        finish()
                    }
                    else -> {
                        toast(getString(R.string.create_consulation_failed))
                    }
                }
            }, { throwable ->
                toast(getString(R.string.create_consulation_failed))
            })
        )
    }

    // Read from the launching intent on each access; null if the intent has no "code" extra, as
    // when started without newIntent.
    val productCode: String?
        get() = intent?.getStringExtra("code")

    val compositeDisposable = CompositeDisposable()
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Both fields must be non-blank after trim: content "hi" with contact "  " trims
            // contact to empty, so confirm stays disabled.
            confirm?.isEnabled = content_reply?.text?.trim().isNullOrEmpty().not() &&
                    contact?.text?.trim().isNullOrEmpty().not()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
}

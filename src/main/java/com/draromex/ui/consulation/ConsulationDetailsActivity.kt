/*
 * Shows one consultation handed over in the intent and lets the user delete it. onCreate reads the
 * Consultation extra and fills the banner, product title, question and reply. The delete button
 * opens a confirmation dialog, and its OK button sends the delete request. That request is held in
 * compositeDisposable, which onDestroy disposes.
 */
package com.draromex.ui.consulation

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.TextView

import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.consultation.Consultation
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.DisPlayUtils
import com.zallelia.widget.view.CornerImageView
import com.draromex.R
import com.draromex.loadUrl
import com.draromex.showDialog
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity

import io.reactivex.disposables.CompositeDisposable

class ConsulationDetailsActivity : SwipeBackBaseActivity() {

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        title = getString(R.string.consulation_details)
        // If the extra is missing or is not a Consultation, model is null and none of the views
        // below are bound.
        val model = intent?.getSerializableExtra("consulation") as? Consultation
        model?.let {
            findViewById<CornerImageView>(R.id.banner)?.loadUrl(it.rootProduct?.previewImageUrl)
            findViewById<TextView>(R.id.title_consulation)?.text = it.rootProduct?.title
            findViewById<TextView>(R.id.content_consulation)?.text = it.content
            // A null or empty reply shows the seller_no_response text instead of a blank field.
            findViewById<TextView>(R.id.content_reply)?.text = if (it.replyContent.isNullOrEmpty()) getString(R.string.seller_no_response) else it.replyContent
            findViewById<AppCompatButton>(R.id.delete)?.setOnClickListener( DeleteClickListener(it))
            // Sizes the banner to the screen width less 30dp converted to pixels; this runs before
            // the visibility check, so it applies even when the banner ends up hidden.
            Adaptation.getInstance().setSideLength(findViewById(R.id.banner), Adaptation.getInstance().getScreenWidth() - DisPlayUtils.dip2px(30f), -4689, false)
            findViewById<CornerImageView>(R.id.banner)?.visibility = if (it.rootProduct?.previewImageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    }



    override fun layout(): Int {
        return R.layout.activity_consulation_details
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun orangeBG(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Disposing here cancels a pending delete request, so its callbacks cannot toast or finish
        // a destroyed activity.
        compositeDisposable.dispose()
        super.onDestroy()
    }


    private inner class DeleteClickListener(val consultation: Consultation) : View.OnClickListener {
        override fun onClick(v: View) {
            // A consultation without an id makes the delete button do nothing: no dialog is shown.
            consultation.id?.let {id ->
                showDialog {
                    title(R.string.hint)
                    message(R.string.confirm_delete)
                    positiveButton(R.string.ok) {
                        deleteConsultation2(id)
                    }
                    negativeButton(R.string.cancel)
                }
            }
        }
    }

    private fun deleteConsultation2(id: Long) {
        // The endpoint takes an ids parameter, which idsParameter builds here from a one-element
        // array holding this id.
        compositeDisposable.add(ApiClient.instance().getService().deleteConsultation(FormatUtils.idsParameter(arrayOf(id.toString())))
                .subscribe({
                    kotlin.run {
                        if (it.isSuccess) {
                            toast(getString(R.string.delete_success))
                            // Finishing returns to the list screen, whose onResume forces a
                            // refresh, so the deleted entry drops out.
                            this@ConsulationDetailsActivity.finish()
                        } else {
                            toast(getString(R.string.delete_failed))
                        }
                    }
                }) {
                    // Errors such as network failures land here and show the same failure toast;
                    // the screen stays open.
                    kotlin.run {
                        toast(getString(R.string.delete_failed))
                    }
                }
        )
    }
}

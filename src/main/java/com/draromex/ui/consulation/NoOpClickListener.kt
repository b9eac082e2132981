/*
 * Singleton click listener for consultation rows that reads the clicked view's tag as a
 * Consultation.
 */
package com.draromex.ui.consulation

import android.view.View

import com.zallelia.model.pojo.consultation.Consultation

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        view?.tag?.let {
            val product = it as? Consultation
        }
    }
}

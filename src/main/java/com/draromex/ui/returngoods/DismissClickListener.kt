/*
 * Closes the dialog on any button click; used as the photo chooser's cancel button.
 */
package com.draromex.ui.returngoods

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}

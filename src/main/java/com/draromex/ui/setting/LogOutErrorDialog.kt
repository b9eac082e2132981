/*
 * Builds the error dialog shown when logout fails. An instance is passed as a configuration
 * function, and invoking it on a MaterialDialog sets a title, a message taken from the failed
 * response, and a close button.
 */
package com.draromex.ui.setting

import android.text.TextUtils
import com.zallelia.model.api.DB
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.widget.materialdialogs.MaterialDialog
import com.draromex.R

class LogOutErrorDialog(private val response: EmptyResponse) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        buildErrorDialog(dialog)
    }

    private fun buildErrorDialog(dialog: MaterialDialog) {
        dialog.title(R.string.error)
        // A database error gets a generic logout-failed message instead of the raw error
        dialog.message(text = if (TextUtils.equals(DB.DB_ERROR, response.error)) "退出登录失败" else response.error)
        dialog.negativeButton(R.string.close)
    }
}

/*
 * Copies trimmed text to the system clipboard with a confirmation toast, reads back trimmed
 * clipboard text, and pulls a numeric shop id out of a URL.
 */
package com.zallelia.framework.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import com.masadora.framework.R

import java.util.regex.Pattern

object ABTextUtil {
    fun copyText(content: String, context: Context) {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Strips leading and trailing characters whose code is at or below a space, so control
        // characters go as well as blanks.
        val text = (content as CharSequence).trim { it <= ' ' }.toString()
        val clip = ClipData.newPlainText(null, text)
        cmb.setPrimaryClip(clip)
        Toast.makeText(context, context.getString(R.string.copy_to_clipbord), Toast.LENGTH_SHORT).show()
    }

    fun paste(context: Context): String {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val data = cmb.primaryClip
        // Only the first clip item is read, and coerceToText turns non-text items into text; an
        // empty or missing clip gives an empty string.
        return if (data != null && data.itemCount > 0) (data.getItemAt(0).coerceToText(context).toString() as CharSequence).trim { it <= ' ' }.toString() else ""
    }

    fun findShopId(url: String?): Long? {
        var shopId: Long? = null
        if (url != null) {
            val pattern = Pattern.compile("shop/(\\d*).html")
            val matcher = pattern.matcher(url)
            if (matcher.find()) {
                shopId = matcher.group(1).toLong()
            }
        }
        // Stays null when the url is null or nothing matches.
        return shopId
    }
}

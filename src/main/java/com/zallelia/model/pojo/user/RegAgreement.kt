/*
 * Reading value passes the stored content, converted to a String, through spannableString on each
 * access and yields null when nothing is stored.
 */
package com.zallelia.model.pojo.user

import com.zallelia.framework.spannableString

class RegAgreement {
    val value: CharSequence? = null
        get() = field?.toString()?.spannableString()
}

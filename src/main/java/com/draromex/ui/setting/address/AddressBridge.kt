/*
 * Exposes a Context and an area-selection callback to area-picking code.
 */
package com.draromex.ui.setting.address

import android.content.Context
import com.zallelia.model.pojo.user.Area

interface AddressBridge {
    val itContext: Context
    fun selectItem(position: Int, area: Area?)
}

/*
 * Pairs the two dialog styles with their style resources and picks one from the context's primary
 * text color: a dark color selects LIGHT, and any other selects DARK.
 */
package com.zallelia.widget.materialdialogs

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.StyleRes
import com.zallelia.widget.materialdialogs.utils.MDUtil
import com.masadora.widget.R

enum class Theme constructor(@StyleRes val styleRes: Int) {
  LIGHT(R.style.MD_Light),
  DARK(R.style.MD_Dark);

  companion object {
    @SuppressLint("ResourceType")
    fun inferTheme(context: Context): Theme {
      // A dark primary text color means the surrounding theme is light
      val isPrimaryDark = with(MDUtil) {
        resolveColor(context, attr = android.R.attr.textColorPrimary).isColorDark()
      }
      return if (isPrimaryDark) Theme.LIGHT else Theme.DARK
    }
  }
}

/*
 * Gives each dialog button a fixed index from 0 to 2 for addressing arrays, and fromIndex maps
 * back, throwing IndexOutOfBoundsException for any other value.
 */
package com.zallelia.widget.materialdialogs

/**
 * 定义了要使用的所有按钮
 */
enum class WhichButton constructor(val index: Int) {
  POSITIVE(0),
  NEGATIVE(1),
  NEUTRAL(2);

  companion object {

    fun fromIndex(index: Int): WhichButton {
      return when (index) {
        0 -> POSITIVE
        1 -> NEGATIVE
        2 -> NEUTRAL
        else -> throw IndexOutOfBoundsException("$index is not an action button index.")
      }
    }
  }
}

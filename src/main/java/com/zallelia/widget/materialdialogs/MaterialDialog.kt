/*
 * Builds an alert dialog entirely in code. The init block lays out a vertical column with a bold
 * title, a message and a bar of three text buttons, all hidden until set. The chainable title,
 * message, positiveButton and negativeButton methods each need a string resource or literal text.
 * Each fills its view, makes it visible and returns the dialog. Clicks look up callbacks by
 * WhichButton.index, the same index that addresses the buttons array. The dialog style comes from
 * Theme.inferTheme on the context passed in.
 */
package com.zallelia.widget.materialdialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.support.annotation.StringRes
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.widget.materialdialogs.utils.MDUtil

/**
 * Passes when b is non-null or a is a non-zero id, and a zero id counts as unset, so ("title",
 * null, 0) throws while ("title", "Hi", null) passes.
 */
fun assertOneSet(method: String, b: Any?, a: Int?) {
  if ((a == null || a == 0) && b == null) throw IllegalArgumentException("$method: You must specify a resource ID or literal value")
}

typealias DialogCallback = (MaterialDialog) -> Unit

/**
 * 标题、正文和至多三个按钮的提示框，主题随所在界面的明暗而定。点按按钮先回调，再关闭弹窗。
 */
class MaterialDialog(val windowContext: Context) : Dialog(windowContext, Theme.inferTheme(windowContext).styleRes) {

  private val titleView: TextView
  private val messageView: TextView
  private val buttons: Array<TextView>
  /**
   * One slot per WhichButton, and a null slot makes that button only dismiss the dialog.
   */
  private val callbacks = arrayOfNulls<DialogCallback>(WhichButton.values().size)

  init {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    val density = context.resources.displayMetrics.density
    // Converts dp to pixels rounded to nearest, for example 24 dp at density 2.75 gives 24 * 2.75
    // + 0.5 = 66.5, truncated to 66.
    val dp = { v: Int -> (v * density + 0.5f).toInt() }
    val textColor = MDUtil.resolveColor(context, attr = android.R.attr.textColorPrimary)
    // Title and message use the primary text color while buttons use the accent color.
    val accent = MDUtil.resolveColor(context, attr = android.R.attr.colorAccent)

    val root = LinearLayout(context)
    root.orientation = LinearLayout.VERTICAL
    root.setPadding(0, dp(24), 0, dp(8))

    titleView = TextView(context)
    titleView.textSize = 18f
    titleView.setTextColor(textColor)
    titleView.setTypeface(titleView.typeface, Typeface.BOLD)
    titleView.setPadding(dp(24), 0, dp(24), dp(16))
    titleView.visibility = View.GONE
    root.addView(titleView)

    messageView = TextView(context)
    messageView.textSize = 15f
    messageView.setTextColor(textColor)
    messageView.setLineSpacing(0f, 1.2f)
    messageView.setPadding(dp(24), 0, dp(24), dp(16))
    messageView.visibility = View.GONE
    root.addView(messageView)

    val bar = LinearLayout(context)
    bar.orientation = LinearLayout.HORIZONTAL
    bar.gravity = Gravity.END or Gravity.CENTER_VERTICAL
    bar.setPadding(dp(8), 0, dp(8), 0)
    // Buttons are created in index order but added to the bar in the loop's order, so screen
    // position differs from array position.
    buttons = Array(WhichButton.values().size) { TextView(context) }
    // Left to right: neutral, negative, positive.
    for (which in arrayOf(WhichButton.NEUTRAL, WhichButton.NEGATIVE, WhichButton.POSITIVE)) {
      val button = buttons[which.index]
      button.textSize = 14f
      button.setTextColor(accent)
      button.gravity = Gravity.CENTER
      button.minWidth = dp(64)
      button.setPadding(dp(8), 0, dp(8), 0)
      button.visibility = View.GONE
      button.setOnClickListener {
        // The callback runs before dismiss, so it sees the dialog still showing, and if it throws,
        // dismiss is not reached.
        callbacks[which.index]?.invoke(this)
        dismiss()
      }
      bar.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)))
    }
    // The bar spans the full width, so its END gravity pushes the buttons to the end edge.
    root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    setContentView(root)
  }

  fun title(@StringRes res: Int? = null, text: String? = null): MaterialDialog {
    assertOneSet("title", text, res)
    // Literal text wins when both are given, and res is non-null here because assertOneSet has
    // already thrown otherwise.
    titleView.text = text ?: context.getString(res!!)
    titleView.visibility = View.VISIBLE
    return this
  }

  fun message(@StringRes res: Int? = null, text: CharSequence? = null): MaterialDialog {
    assertOneSet("message", text, res)
    // getText keeps any styling in the resource, unlike the getString used for the title.
    messageView.text = text ?: context.getText(res!!)
    messageView.visibility = View.VISIBLE
    return this
  }

  fun positiveButton(@StringRes res: Int? = null, text: CharSequence? = null, click: DialogCallback? = null): MaterialDialog =
      button(WhichButton.POSITIVE, res, text, click)

  fun negativeButton(@StringRes res: Int? = null, text: CharSequence? = null, click: DialogCallback? = null): MaterialDialog =
      button(WhichButton.NEGATIVE, res, text, click)

  private fun button(which: WhichButton, res: Int?, text: CharSequence?, click: DialogCallback?): MaterialDialog {
    // The error message names the method, for example POSITIVE becomes "positiveButton".
    assertOneSet(which.name.lowercase() + "Button", text, res)
    val button = buttons[which.index]
    button.text = text ?: context.getText(res!!)
    button.visibility = View.VISIBLE
    // Omitting click clears any earlier callback for this button.
    callbacks[which.index] = click
    return this
  }
}

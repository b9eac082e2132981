/*
 * Extension helpers for Android screens: fragment transactions, screen size and orientation,
 * toasts, image loading through the Image request builder, badge counts and dialogs. Several
 * extensions have a @JvmName top-level twin that only forwards to them, so Java callers get a
 * plain static function. Both badge helpers keep the QBadgeView they create in a view's tag and
 * reuse it on later calls, so those tags must not be used for anything else. The Fragment dialog
 * helpers do nothing while the fragment has no context.
 */
package com.draromex

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.imageLoader.glide.GlideRequest
import com.zallelia.model.imageLoader.glide.Image
import com.zallelia.widget.materialdialogs.MaterialDialog
import com.zallelia.widget.view.CircleImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

inline fun AppCompatActivity.loadFragment(isAddToBackStack: Boolean = false,
                                          transitionPairs: Map<String, View> = mapOf(),
                                          transaction: FragmentTransaction.() -> Unit) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    // The caller's block runs first so it can add or replace fragments; shared elements and the
    // back-stack entry are then put on the same transaction.
    fragmentTransaction.transaction()
    for ((key, value) in transitionPairs) {
        // The view's transition name is set to the map key, so the name passed to addSharedElement
        // matches the view.
        ViewCompat.setTransitionName(value, key)
        fragmentTransaction.addSharedElement(value, key)
    }
    if (isAddToBackStack) {
        fragmentTransaction.addToBackStack(null)
    }
    // The commit is asynchronous, and calling this after the activity's state is saved throws
    // IllegalStateException.
    fragmentTransaction.commit()
}

/**
 * This reads the orientation the activity requested, not the current configuration, so an activity
 * left unspecified returns false even when upright.
 */
fun Activity.isPortrait() = this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

fun Activity.getDeviceWidth(): Int {
    val displayMetrics = DisplayMetrics()
    // Display metrics follow the current rotation, so width and height swap when the device turns.
    this.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

fun Activity.getDeviceHeight(): Int {
    val displayMetrics = DisplayMetrics()
    this.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}

fun Fragment.toast(message: String, isLong: Boolean = false) {
    Toast.makeText(activity, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/**
 * A missing tag makes findFragmentByTag return null, and removeFragment then returns false.
 */
fun AppCompatActivity.removeFragmentByTag(tag: String) = removeFragment(supportFragmentManager.findFragmentByTag(tag))

fun AppCompatActivity.removeFragmentByID(@IdRes containerID: Int) = removeFragment(supportFragmentManager.findFragmentById(containerID))

fun AppCompatActivity.removeFragment(fragment: Fragment?): Boolean {
    return if (fragment != null) {
        supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commit()
        // True means a removal was committed, not that it has already taken effect.
        true
    } else {
        false
    }
}

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    // With attachToRoot false, the group only supplies layout params and the returned view is the
    // inflated root.
    return LayoutInflater.from(context)
            .inflate(layoutId, this, attachToRoot)
}

fun Context.toast(message: String, isLong: Boolean = false) {
    Toast.makeText(this, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun ImageView.loadFromUrl(imageUrl: String?, placeHolder: Int = R.drawable.place_holder) {
    Image.with(context)
            .load(imageUrl)
            .placeholder(placeHolder)
            .into(this)
}

fun CircleImageView.loadCircleFromUrl(imageUrl: String?, placeHolder: Int = R.drawable.place_holder) {
    Image.with(context)
            .load(imageUrl)
            .placeholder(placeHolder)
            .into(this)
}

/**
 * The request uses the given activity rather than the view's context, so Glide ties it to that
 * activity's lifecycle.
 */
fun ImageView.loadFromRes(activity: FragmentActivity, @DrawableRes resId: Int, placeHolder: Int = R.drawable.place_holder) {
    Image.with(activity)
            .load(resId)
            .placeholder(placeHolder)
            .into(this)
}

// notifications
fun BottomNavigationView.notification(position: Int = 0, count: Int) {
    ((getChildAt(0) as? ViewGroup)?.getChildAt(position) as ViewGroup?)?.let { item ->
        if (item.tag is Badge) {
            (item.tag as? Badge)?.setBadgeNumber(count)
        } else {
            // Child 0 of the navigation view is the menu view and child position is the item.
            // tagView holds whatever stroke returns, and that value is what the tag keeps.
            val tagView = with(QBadgeView(item.context).bindTarget(item) as QBadgeView) {
                setBadgeNumber(count)
                setGravityOffset(15f, 5f, true)
                stroke(Color.WHITE, 3f, true)
            }

            item.tag = tagView
        }
    }
}

// notifications
fun View.notification(count: Int, func: (QBadgeView.() -> Unit)? = null) {
    // The badge is kept on the parent's tag, so all children of one parent share it. Later calls
    // only change the count, and func runs only when the badge is first made.
    val parentView = parent as View
    if (parentView.tag is Badge) {
        (parentView.tag as? Badge)?.setBadgeNumber(count)
    } else {
        val tagView = (QBadgeView(context)
                .bindTarget(this) as QBadgeView)
                .apply {
                    // func runs before the count is set, so its settings apply before the badge
                    // shows a number.
                    func?.invoke(this)
                    setBadgeNumber(count)
                }

        parentView.tag = tagView
    }
}

// bottomNavigation getItemId sparseIntArray
val BottomNavigationView.itemIds: SparseIntArray?
    get() {
        // With no children the result is an empty array, while a first child that is not a
        // ViewGroup gives null.
        if (this.childCount == 0) {
            return SparseIntArray()
        }

        val bottomNavigationMenuView = this.getChildAt(0) as? ViewGroup ?: return null
        when (bottomNavigationMenuView.childCount) {
            0 -> SparseIntArray()
        }

        // This maps each item view's id to its index. Items with ids 10, 20, 30 give {10:0, 20:1,
        // 30:2}, and for a repeated id the later index replaces the earlier one.
        return SparseIntArray(bottomNavigationMenuView.childCount).apply {
            (0 until bottomNavigationMenuView.childCount).forEach { i ->
                bottomNavigationMenuView.getChildAt(i).let { item ->
                    this.put(item.id, i)
                }
            }
        }
    }

@JvmName("itemIdsOf")
fun getItemIds(nav: BottomNavigationView?): SparseIntArray? = nav?.itemIds


fun ImageView.loadUrl(url: Any?) {
    Image.with(this)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
}

@JvmName("loadUrlInto")
fun loadUrl(view: ImageView, url: Any?) = view.loadUrl(url)

fun <T> ImageView.loadUrl(url: T, func: (GlideRequest<Drawable>.() -> GlideRequest<Drawable>)? = null) {
    var request = Image.with(this)
            .load(url)
    func?.let {
        // func receives the request and its result replaces it, so a block such as { circleCrop()
        // } must return the chained request.
        request = it.invoke(request)
    }
    request.into(this)
}

/*
 * MaterialDialogs
 */

fun Fragment.showDialog(func: MaterialDialog.() -> Unit) {
    // With no context (fragment detached), no dialog is made and nothing is reported.
    context?.let {
        val dialog = MaterialDialog(it)
        dialog.func()
        dialog.show()
    }
}

fun Fragment.showMultiChoiceDialog(title: String, items: Array<String>, callback: DialogInterface.OnClickListener, cancelCallback: DialogInterface.OnClickListener) {
    context?.let {
        // setItems calls callback with the index of the tapped item; the negative button calls
        // cancelCallback.
        AlertDialog.Builder(it)
                .setTitle(title)
                .setItems(items, callback)
                .setNegativeButton(R.string.cancel, cancelCallback)
                .create()
                .show()
    }
}

fun Activity.showDialog(func: MaterialDialog.() -> Unit) {
    val dialog = MaterialDialog(this)
    dialog.apply {
        func()
        show()
    }
}

fun Activity.showSimpleDialog(@StringRes titleRes: Int = R.string.error, message: String?) {
    // A null or empty message shows no dialog at all.
    if (!message.isNullOrEmpty()) {
        showDialog {
            title(titleRes)
            message(text = message)
            positiveButton(R.string.ok)
        }
    }
}

@JvmName("showDialogOn")
fun showDialog(activity: Activity, func: MaterialDialog.() -> Unit) = activity.showDialog(func)

@JvmName("showSimpleDialogOn")
fun showSimpleDialog(activity: Activity, @StringRes titleRes: Int, message: String?) = activity.showSimpleDialog(titleRes, message)

/**
 * A single-argument call resolves to this overload, because it needs no default, and shows the
 * error under the default title.
 */
fun Activity.showSimpleDialog(error: String?) = showSimpleDialog(message = error)

fun Activity.showSimpleDialog(errorReason: String?, @StringRes titleRes: Int = R.string.error) = showSimpleDialog(titleRes, errorReason)

fun Activity.showMultiChoiceDialog(title: String, items: Array<String>, callback: DialogInterface.OnClickListener, cancelCallback: DialogInterface.OnClickListener) {
    AlertDialog.Builder(this)
            .setTitle(title)
            .setItems(items, callback)
            .setNegativeButton(R.string.cancel, cancelCallback)
            .create()
            .show()
}

fun TextView.setText(doubleNumber: Double?) {
    // A null number leaves the existing text unchanged instead of clearing it.
    doubleNumber?.let {
        this.text = FormatUtils.formatPrice(doubleNumber)
    }
}

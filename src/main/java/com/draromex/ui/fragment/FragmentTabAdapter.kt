/*
 * Keeps one fragment per bottom tab in a single container and swaps which one is visible. The
 * constructor clears any fragments the manager already holds and attaches the starting page at
 * once. After that, switchId maps a menu id to an array position, and showTab runs an animated
 * transaction to add, hide or remove fragments. showTab also updates the visibility and menu
 * hints. An optional double-tap hook is bound to each item view of a BottomNavigationView; it
 * forwards the item's view id and position to a listener and records recent single taps.
 */
package com.draromex.ui.fragment

import android.support.annotation.IdRes
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.zallelia.framework.log.Logger
import com.zallelia.widget.util.DoubleClickUtil
import com.draromex.R
import com.draromex.ui.base.BaseFragment

/**
 * fragments is indexed by tab position, and tabIdIndexMap translates menu ids into those
 * positions; firstPageIndex must be a valid position in fragments.
 */
open class FragmentTabAdapter(
        private val fragmentManager: FragmentManager,
        @param:IdRes private val contentId: Int,
        private val tabIdIndexMap: SparseIntArray?,
        private val fragments: Array<out Fragment?>, firstPageIndex: Int = 0) {

    /**
     * Holds the index that was current before the last real switch; it is only written, in
     * showTab.
     */
    private var previousTab: Int = 0

    private var currentIndex: Int = 0
        private set

    private var tabDoubleClickListener: OnTabDoubleClickListener? = null
    /**
     * The element is cast, so any fragment that can become current must be a BaseFragment or null;
     * an empty array yields null instead of indexing.
     */
    val currentFragment: BaseFragment?
        get() = if (fragments.isEmpty()) {
            null
        } else fragments[currentIndex] as BaseFragment?

    val currentTab: Int
        get() = currentIndex

    /**
     * Binds every child of the navigation view's first child, which must be a ViewGroup; otherwise
     * only the listener is stored and nothing is bound.
     */
    fun setOnTabDoubleClickListener(
            listener: OnTabDoubleClickListener, rootView: BottomNavigationView) {
        tabDoubleClickListener = listener

        val root = rootView.getChildAt(0)

        if (root == null || root !is ViewGroup) {
            return
        }

        val childCount = root.childCount

        for (i in 0 until childCount) {
            bindDoubleClick(root.getChildAt(i), i)
        }
    }

    /**
     * The removal transaction and the add transaction are both queued, and
     * executePendingTransactions runs them in order, so the first page is attached before
     * construction returns.
     */
    init {

        Logger.d("FragmentTabAdapter", "Current tab is null.")
        currentIndex = firstPageIndex
        removeAllFragments()
        val f = fragments[currentIndex]
        if (f != null) {
            fragmentManager.beginTransaction()
                    .add(contentId, f, f.javaClass.simpleName)
                    .show(f)
                    .commit()
            fragmentManager.executePendingTransactions()
            f.setUserVisibleHint(true)
            f.setMenuVisibility(true)
        }
    }

    /**
     * Wraps the varargs into a nullable array and always starts on tab 0.
     */
    constructor(fm: FragmentManager, contentId: Int, arrays: SparseIntArray?, vararg fragments: Fragment) : this(fm, contentId, arrays, arrayOf<Fragment?>(*fragments), 0)


    private fun removeAllFragments() {
        val allFragments = fragmentManager.getFragments()
        if (allFragments.isNotEmpty()) {
            val removeAll = fragmentManager.beginTransaction()
            for (each in allFragments) {
                if (each != null && each.isAdded) {
                    removeAll.remove(each)
                }
            }
            removeAll.commit()
        }
    }

    /**
     * Switch tab fragment by id
     */
    fun switchId(@IdRes id: Int): Fragment? {
        // SparseIntArray.get returns 0 for an id it does not contain, so an unmapped id selects
        // tab 0; null reaches showTab only when no map was given.
        return showTab(tabIdIndexMap?.get(id))
    }

    /**
     * Switch tab fragment by index
     */
    private fun showTab(index: Int?): Fragment? {

        Logger.d("FragmentTabAdapter", "Display index: " + index)

        if (index == null) {
            return null
        }
        val current = currentFragment
        val target = fragments[index]

        // A null slot switches nothing and returns null.
        if (target != null) {
            // Reselecting the current tab skips the transaction, but the visibility hints below
            // are still reapplied.
            if (current !== target) {

                Logger.d("FragmentTabAdapter", "Current tab is not target tab.")
                // Switch tab
                val transaction = beginAnimatedTransaction()

                if (!target.isAdded) {
                    Logger.d("FragmentTabAdapter", "Target tab not added in to transaction.")
                    transaction?.add(contentId, target)
                }
                current?.let {
                    // A fragment whose reload() is true is removed rather than hidden, so it is no
                    // longer added and is added again fresh on its next selection.
                    if (it.reload()) {
                        transaction?.remove(it)
                    } else {
                        transaction?.hide(it)
                    }
                    transaction?.show(target)
                }
                transaction?.commitAllowingStateLoss()
                previousTab = currentIndex
                currentIndex = index
            }
            // Visibility
            current?.setUserVisibleHint(false)
            current?.setMenuVisibility(false)
            target.setUserVisibleHint(true)
            target.setMenuVisibility(true)
            return target
        }
        return null
    }

    private fun beginAnimatedTransaction(): FragmentTransaction {
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.local_abc_fade_in_local,
                R.anim.local_abc_fade_out_local)
        return transaction
    }

    interface OnTabDoubleClickListener {
        fun onTabDoubliClickedListener(rbId: Int, index: Int)
    }

    /**
     * Captures the view id and position now, so the callbacks report the tab as it was bound.
     */
    private fun bindDoubleClick(view: View?, index: Int) {
        if (view == null) {
            return
        }
        val id = view.id

        object : DoubleClickUtil(view) {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                tabDoubleClickListener?.onTabDoubliClickedListener(id, index)
                return super.onDoubleTap(e)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Ring buffer of the last five tapped positions. tapCounter starts at -1, so the
                // first tap fills slot 0, and the sixth tap (counter 5, 5 % 5 = 0) overwrites slot
                // 0.
                recentTapIndexes[++tapCounter % recentTapIndexes.size] = index
                return super.onSingleTapUp(e)
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return false
            }
        }
    }

    private val recentTapIndexes = IntArray(5)

    private var tapCounter = -1

    companion object

}

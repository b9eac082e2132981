/*
 * Supplies each item's section title and the view used for section header rows.
 */
package com.draromex.ui.adapter

import android.view.View
import android.view.ViewGroup

interface SectionSupport<T> {
    fun getTitle(t: T?): String

    fun sectionHeaderView(parent: ViewGroup): View
}

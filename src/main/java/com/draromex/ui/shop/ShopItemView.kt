/*
 * Contract for being given the ShopRootView that a shop view belongs to.
 */
package com.draromex.ui.shop

interface ShopItemView {
    fun setMainView(main: ShopRootView)
}

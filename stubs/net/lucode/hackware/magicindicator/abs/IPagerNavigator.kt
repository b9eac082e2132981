/*
 * Working replacement for the MagicIndicator library's navigator interface, written for this app's
 * calls (MagicIndicator.navigator, navigator?.notifyDataSetChanged()).
 */
package net.lucode.hackware.magicindicator.abs

/** What a MagicIndicator shows; an implementation that is a View is added to the indicator. */
interface IPagerNavigator {

    fun onAttachToMagicIndicator()

    fun onDetachFromMagicIndicator()

    /** Rebuilds the navigator from its data source. */
    fun notifyDataSetChanged()

    /** [position] is the page at the left edge; [positionOffset] how far the next page has come in. */
    fun onPageScrolled(position: Int, positionOffset: Float)

    fun onPageSelected(position: Int)
}

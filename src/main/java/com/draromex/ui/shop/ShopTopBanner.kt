/*
 * A FrameLayout that shows a shop header with an auto-scrolling banner pager and a horizontal
 * coupon strip, both filled by load(). The banner loop is bannerRunnable, which reposts itself on
 * the pager every 2000 ms while stop is false. resumeBanner starts it, and stopBanner or destroy
 * ends it. load stops the loop before swapping the pager adapter and restarts it only when banners
 * exist. autoPage is shared between the loop, which advances it, and pagerNotify, which overwrites
 * it with whatever page becomes selected. Clicks are resolved through view tags: banner pages
 * carry their IndexBanner under R.id.banner_tag, and coupon layouts carry their CouponDTO as the
 * plain tag.
 */
package com.draromex.ui.shop

import android.content.Context
import android.support.annotation.RequiresApi
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallelia.framework.log.Logger
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.pojo.coupon.CouponDTO
import com.zallelia.model.pojo.index.IndexBanner
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.DisPlayUtils
import com.zallelia.widget.view.transformer.AlphaPageTransformer
import com.draromex.R
import com.draromex.loadFromUrl
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.order.OrderPagerAdapter
import com.draromex.ui.web.TransferEngine
import com.rd.PageIndicatorView

class ShopTopBanner : FrameLayout {

    /**
     * Kotlin runs property initializers before a secondary constructor body, so pagerNotify is
     * already built when initViews registers it.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)  : super(context, attrs, defStyleAttr, defStyleRes){
        initViews()
    }


    val pagerNotify = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Keeps the auto-scroll in step with manual swipes, so the next tick counts from the page
        // the user left it on.
        override fun onPageSelected(position: Int) {
            autoPage = position
        }
    }

    internal var autoPage=0
    internal var stop=true

    /**
     * Each tick re-looks up the pager by id, so a layout without R.id.banner simply ends the loop
     * at the next run.
     */
    private val bannerRunnable=object:Runnable{
        override fun run() {
            // Once stop is true nothing below runs, including the repost, so the chain of delayed
            // runs dies out.
            if(!stop)
            if(findViewById<ViewPager>(R.id.banner)!=null) {
                val adapter = findViewById<ViewPager>(R.id.banner)?.adapter
                if (adapter != null && adapter is OrderPagerAdapter<*>) {
                    if (adapter.getCount() != 0) {
                        // Wraps past the end: with 3 pages and autoPage at 3, it resets to 0, page
                        // 0 is shown, and autoPage becomes 1.
                        if (adapter.getCount() <= autoPage)
                            autoPage = 0
                        // A failure moving the pager is only logged, so the loop keeps ticking.
                        try {
                            findViewById<ViewPager>(R.id.banner)?.setCurrentItem(autoPage++, true)
                        } catch (e: Exception) {
                            Logger.e("ShopTopBanner", e.message)
                        }
                    }
                }
                // Reposts even when the adapter is missing or empty, so the loop keeps waiting
                // until pages appear or stop is set.
                findViewById<ViewPager>(R.id.banner)?.postDelayed(this, 2000)
            }
        }
    }

    /**
     * Opens the url of the IndexBanner found on the clicked view's tag, using the host view's
     * context; views without that tag are ignored.
     */
    private class BannerClickListener(private val topBanner:ShopTopBanner):View.OnClickListener{
        override fun onClick(v: View?) {
            val d=v?.getTag(R.id.banner_tag)
            if(d!=null && d is IndexBanner){
                TransferEngine.jumpOrWeb(topBanner.context,d.url)
            }
        }
    }
    val bannerClick: View.OnClickListener = BannerClickListener(this)

    private fun initViews(){
        // Attaches the inflated layout directly to this FrameLayout, so every findViewById below
        // searches that layout.
        inflate(context,R.layout.view_shop_banner,this)
        findViewById<ViewPager>(R.id.banner)?.addOnPageChangeListener(pagerNotify)
        findViewById<ViewPager>(R.id.banner)?.setPageTransformer(true,AlphaPageTransformer())
    }

    /**
     * stop is only set when the pager exists, so without one the flag keeps its previous value.
     */
    fun stopBanner(){
        if(findViewById<ViewPager>(R.id.banner)!=null){
            findViewById<ViewPager>(R.id.banner)?.removeCallbacks(bannerRunnable)
            stop=true
        }
    }

    fun resumeBanner(){
        if(findViewById<ViewPager>(R.id.banner)!=null){
            stop=false
            // Removing before posting leaves at most one tick queued when resumeBanner is called
            // repeatedly.
            findViewById<ViewPager>(R.id.banner)?.removeCallbacks(bannerRunnable)
            findViewById<ViewPager>(R.id.banner)?.post(bannerRunnable)
        }
    }


    interface TopClick{
        fun receiveCoupon(couponsId:Long)
        fun toShopCoupons()
    }

    /**
     * Each call rebuilds the banner adapter and either refills or creates the coupon adapter; a
     * null or empty list hides that section.
     */
    fun load(banners:List<IndexBanner>?, coupons:List<CouponDTO>?,topClick:TopClick){
        findViewById<TextView>(R.id.to_more)?.setOnClickListener(ToCouponsClickListener(topClick))
        // Stops the loop and resets autoPage so the new adapter starts from page 0 with no stale
        // tick pending.
        stopBanner()
        autoPage=0
        if(banners!=null && !banners.isEmpty()){
            findViewById<RelativeLayout>(R.id.root_banner)?.visibility=View.VISIBLE
            // A missing image url becomes an empty string in the items handed to the pager
            // adapter.
            val items = Array(banners.size){
                banners[it].phoneImageUrl?:""
            }
            // banner size follows the screen width minus the side margins
            Adaptation.getInstance().setSideLength(findViewById<ViewPager>(R.id.banner),
                    ((Adaptation.getInstance().getScreenWidth() - DisPlayUtils.dip2px(
                            30f))/2.197f).toInt(),-4689,false)
            findViewById<ViewPager>(R.id.banner)?.adapter =
                    object : OrderPagerAdapter<FrameLayout>(items) {
                        // Tags each page with banners[position] from this load call, so clicks
                        // resolve against the current list.
                        override fun initialItemView(url: String?, position: Int): FrameLayout {
                            val v = LayoutInflater.from(context).inflate(R.layout.item_index_banner_image, null) as FrameLayout
                            v.layoutParams = (FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                            v.findViewById<ImageView>(R.id.image)?.loadFromUrl(url)
                            v.setTag(R.id.banner_tag, banners[position])
                            v.setOnClickListener(bannerClick)
                            return v
                        }

                        // A reused page gets its tag, listener and image refreshed for the new
                        // position.
                        override fun reuseItemView(convertView: FrameLayout?, position: Int) {
                            convertView?.setTag(R.id.banner_tag, banners[position])
                            convertView?.setOnClickListener(bannerClick)
                            convertView?.findViewById<ImageView?>(R.id.image)?.loadFromUrl(
                                    banners[position].phoneImageUrl ?: "")
                        }

                        override fun switchTag(convertView: FrameLayout?, newTag: String?) {
                        }

                        override fun destroyItem(convertView: FrameLayout?) {
                        }
                    }

            // Bound after the adapter is set so the indicator reads the new page count.
            findViewById<PageIndicatorView>(R.id.indicator)?.setViewPager(findViewById<ViewPager>(R.id.banner))
            resumeBanner()
        }else{
            findViewById<RelativeLayout>(R.id.root_banner)?.visibility=View.GONE
            stopBanner()
        }

        if(coupons!=null && !coupons.isEmpty()){
            findViewById<RelativeLayout>(R.id.root_shop_coupons)?.visibility=View.VISIBLE
            val adapter=findViewById<RecyclerView>(R.id.coupons_list)?.adapter
            // An existing coupon adapter is refilled in place and keeps the click listener it was
            // created with.
            if(adapter!=null && adapter is ShopCouponsAdapter){
                adapter.dataSet?.clear()
                adapter.dataSet?.addAll(coupons)
                adapter.notifyDataSetChanged()
            }else {
                // First fill only: sets a horizontal layout manager and a new adapter bound to
                // this list and topClick.
                findViewById<RecyclerView>(R.id.coupons_list)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView?>(R.id.coupons_list)?.adapter = ShopCouponsAdapter(context, coupons, CouponClickListener(coupons, this, topClick))
            }
        }else{
            findViewById<RelativeLayout>(R.id.root_shop_coupons)?.visibility=View.GONE
        }
    }

    /**
     * Returns null when the inflated layout has no pager with this id.
     */
    fun getBanner(): ViewPager?{
        return findViewById(R.id.banner)
    }
    fun getCoupons(): RecyclerView?{
        return findViewById(R.id.coupons_list)
    }

    /**
     * Sends the "more" tap to the host's toShopCoupons.
     */
    private class ToCouponsClickListener(private val click: TopClick) : View.OnClickListener{
        override fun onClick(v: View?) {
            click.toShopCoupons()
        }
    }

    private class CouponClickListener(private val coupons: List<CouponDTO>?, private val topBanner: ShopTopBanner,
                                      private val click: TopClick) : View.OnClickListener
    {
        // receiveCoupon is called only when the tag is a CouponDTO whose promotion and id are both
        // present.
        override fun onClick(v: View?) {
            val c=v?.tag
            if(c is CouponDTO){
                c.promotion?.id?.let { click.receiveCoupon(it) }
            }
        }
    }
    /**
     * Only ends the banner loop; the adapters and listeners stay in place.
     */
    fun destroy(){
        stopBanner()
    }

    class ShopCouponsAdapter(context: Context, datas: List<CouponDTO>,val clickListener: View.OnClickListener) : HeaderFooterAdapter<CouponDTO>(context, datas) {
        /**
         * Pixel margins are computed once per adapter from 15 and 10 dp.
         */
        var dp15= DisPlayUtils.dip2px(15f)
        var dp10= DisPlayUtils.dip2px(10f)
        override fun bindData(viewHolder: CommonViewHolder, data: CouponDTO) {
            // Only coupons with a promotion get the click listener. A recycled row without one may
            // keep an old listener, but that listener reads the new tag, finds no promotion id and
            // does nothing.
            if(data.promotion!=null) {
                viewHolder.setText(R.id.money, FormatUtils.formatPrice(data.promotion?.deduction))
                viewHolder.setText(R.id.can_name, data.promotion?.promotionName)
                val receive = viewHolder.getView(R.id.can_layout) as FrameLayout?
                receive?.tag = data
                receive?.setOnClickListener(clickListener)
            } else {
                viewHolder.setText(R.id.money, "")
                viewHolder.setText(R.id.can_name, "")
                (viewHolder.getView(R.id.can_layout) as FrameLayout?)?.tag = data
            }
            // The first row gets dp15 for the first margin and the last row gets dp15 for the
            // second. With 3 rows the pairs are (dp15, dp10), (0, dp10) and (0, dp15), and a
            // single row gets (dp15, dp15).
            val pos=getPosition(viewHolder)
            Adaptation.getInstance().setMargins(viewHolder.itemView,-4692,if(pos==0) dp15 else 0,false)
            Adaptation.getInstance().setMargins(viewHolder.itemView,-4691, if(itemCount-1==pos) dp15 else dp10,false)
            // Each row is sized by Adaptation to 37.3 percent.
            Adaptation.getInstance().setSideLengthPercent(viewHolder.itemView, 37.3f, 4690)
        }

        override fun obtainItemView(parent: ViewGroup): View {
            // attachToRoot is false because the RecyclerView adds the row itself.
            return LayoutInflater.from(mContext).inflate(R.layout.item_shop_top_coupons, parent, false)
        }
    }
}

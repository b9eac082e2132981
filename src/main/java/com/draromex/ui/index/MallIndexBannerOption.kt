/*
 * Builds a home-page header with three parts: an auto-advancing image banner, a paged grid of
 * category entries, and a vertical marquee of intelligence titles, all filled from one TopOptions.
 * loadBannerAndOptions stops the banner, rebuilds each adapter and then restarts playback.
 * Playback is a self-reposting BannerRunnable driven by the shared autoPage and stop fields, and
 * PagerNotify keeps autoPage matched to swipes. Clicks read the model object stored as a view tag
 * to pick where to navigate. The marquee follows window attach and detach, while the banner is
 * started and stopped only through resumeBanner and stopBanner.
 */
package com.draromex.ui.index

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zallelia.framework.log.Logger
import com.zallelia.model.pojo.index.IndexBanner
import com.zallelia.model.pojo.index.Intelligence
import com.zallelia.model.pojo.index.TopOptions
import com.zallelia.model.pojo.product.Category
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.DisPlayUtils
import com.zallelia.widget.view.BaseBannerAdapter
import com.zallelia.widget.view.VerticalBannerView
import com.zallelia.widget.view.transformer.AlphaPageTransformer
import com.draromex.R
import com.draromex.loadFromUrl
import com.draromex.ui.home.HomeActivity
import com.draromex.ui.intelligence.IntelligenceDetailsActivity
import com.draromex.ui.order.LoopPagerAdapter
import com.draromex.ui.order.OrderPagerAdapter
import com.draromex.ui.web.TransferEngine
import kotlinx.android.synthetic.main.item_index_banner_class.view.*

class MallIndexBannerOption : FrameLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr,
            defStyleRes) {
        init()
    }

    // In a class with no primary constructor, property initializers run before any secondary
    // constructor body, so pagerNotify and the click listeners already exist when this runs.
    private fun init() {
        FrameLayout.inflate(this.context, R.layout.item_index_banner_class, this)
        banner?.addOnPageChangeListener(this.pagerNotify)
        banner.setPageTransformer(true, AlphaPageTransformer())
    }

    // Index of the next page the autoplay runnable will show; reset on each load and overwritten
    // by onPageSelected.
    internal var autoPage = 0

    @SuppressLint("InflateParams")
    fun loadBannerAndOptions(topOptions: TopOptions?, notify: Boolean) {
        // A null model or notify == false leaves every view as it was, including a running banner.
        if (topOptions == null || !notify) {
            return
        }
        // Autoplay is halted before the adapter is swapped and resumed only at the end of the
        // banner block, so no tick runs against a half-built pager.
        this.stopBanner()
        autoPage = 0
        val banners = topOptions.banners
        if (banners != null) {
            val bannerList = MutableList(banners.size) {
                banners[it].phoneImageUrl ?: ""
            }
            // Side length is the screen width minus 30dp, divided by 2.197; for example, 1080px
            // wide with 90px for 30dp gives 990 / 2.197 ≈ 450px.
            Adaptation.getInstance().setSideLength(banner, ((Adaptation.getInstance().screenWidth - DisPlayUtils.dip2px(30f)) / 2.197f).toInt(), -4689, false)
            banner?.adapter = object : LoopPagerAdapter<FrameLayout>(bannerList.toTypedArray()) {
                override fun initialItemView(any: String?, position: Int): FrameLayout {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_index_banner_image, null) as FrameLayout
                    view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    view.findViewById<ImageView>(R.id.image)?.loadFromUrl(any)
                    // The IndexBanner is stored under banner_tag so the shared bannerClick can
                    // find its url without holding a reference to the list.
                    view.setTag(R.id.banner_tag, banners[position])
                    view.setOnClickListener(bannerClick)
                    return view
                }

                // Recycled pages are fully rebound: tag, listener and image all come from the
                // banner at the new position.
                override fun reuseItemView(view: FrameLayout?, position: Int) {
                    view?.setTag(R.id.banner_tag, banners[position])
                    view?.setOnClickListener(bannerClick)
                    view?.findViewById<ImageView>(R.id.image)?.loadFromUrl(banners[position].phoneImageUrl
                            ?: "")
                }
                override fun switchTag(view: FrameLayout?, tag: String?) {
                }
                override fun destroyItem(view: FrameLayout?) {
                }
            }
            indicator.setRealCount(banners.size)
            // Indicator size is 5 per banner, capped at 40; 3 banners give 15, while 9 give 45,
            // which is cut to 40.
            Adaptation.getInstance().setSideLengthPercent(indicator, if (banners.size * 5f > 40) 40f else 5f * banners.size, 4690)
            indicator.setViewPager(banner)
            this.resumeBanner()
        }

        val classList = topOptions.classes?.toMutableList()
        val list = mutableListOf<List<Category>>()
        if (classList != null) {
            val couponsDetails = Category()
            couponsDetails.name = context.getString(R.string.coupons)
            couponsDetails.imageUrl = "http://cdn.shop.example/static/images/classify/48@2x.png"
            val service = Category()
            service.name = context.getString(R.string.customer_service)
            service.imageUrl = "http://cdn.shop.example/static/images/classify/48@2x.png"
            val list2 = mutableListOf(couponsDetails, service)
            // The coupons and customer service entries go at index 8 when there are more than 8
            // categories, otherwise at the end; 12 categories become 14, with the extras at 8 and
            // 9.
            if (classList.count() <= 8) {
                classList.addAll(list2)
            } else {
                classList.addAll(8, list2)
            }
            // split the categories into pages of ten
            val result = classList.count() / 10
            for (i in 0..result) {
                // Needed when the count is an exact multiple of ten: 10 items give result 1, and i
                // = 1 would start a slice at 10 on a 10-item list.
                if (i * 10 >= classList.size) {
                    break
                }
                // Each page ends at the next multiple of ten or at the list end; 14 items give
                // pages 0..9 and 10..13.
                val small = if (classList.size > (i + 1) * 10) (i + 1) * 10 else classList.size
                val t = classList.slice(IntRange(i * 10, small - 1))
                list.add(t)
            }
        }

        // The string array only sets the page count; page contents are read from list by position.
        // A null classes field leaves list empty, so there are no pages.
        this.list?.adapter = object : OrderPagerAdapter<IndexItemClassView>(MutableList(list.size) { "" }.toTypedArray()) {
            override fun initialItemView(any: String?, position: Int): IndexItemClassView {
                val view = IndexItemClassView(context)
                view.load(list[position].toTypedArray())
                return view
            }

            override fun reuseItemView(view: IndexItemClassView?, position: Int) {
                view?.load(list[position].toTypedArray())
            }

            override fun destroyItem(view: IndexItemClassView?) {
            }

            override fun switchTag(view: IndexItemClassView?, data: String?) {
            }
        }
        Adaptation.getInstance().setSideLengthPercent(indicator_class, if (list.size * 5f > 40) 40f else 5f * list.size, 4690)
        indicator_class.setViewPager(this.list)
        // Posted so the layout request runs on a later pass of the main looper, after the new
        // adapter is set.
        this.list.post { this.list.requestLayout() }
        // The whole marquee section is skipped when intelligence is null, so an earlier marquee
        // keeps its old data.
        topOptions.intelligence?.let { intelligence ->
            intelligence_more?.setOnClickListener {
                val intent = Intent(this.context, HomeActivity::class.java)
                // HomeActivity receives the extra "index" with value 3.
                intent.putExtra("index", 3)
                this.context.startActivity(intent)
            }
            marquee_intelligence?.stop()
            val adapter = marquee_intelligence?.adapter
            // An existing adapter is given the new data rather than being replaced; the first load
            // creates one.
            if (marquee_intelligence != null && adapter != null) {
                (adapter as? BaseBannerAdapter<Intelligence>)?.setData(intelligence)
            } else {
                marquee_intelligence?.setAdapter(object : BaseBannerAdapter<Intelligence>(intelligence) {
                    override fun setItem(view: View?, data: Intelligence?) {
                        (view as? TextView)?.text = data?.title
                        view?.setTag(data)
                        view?.setOnClickListener(intelligenceClick)
                    }

                    override fun getView(parent: VerticalBannerView?): View {
                        val textView = TextView(context)

                        // The Context-taking setTextAppearance is the only form below API 23, so
                        // the style is applied by version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            textView.setTextAppearance(R.style.text_intelligence_style)
                        } else {
                            @Suppress("DEPRECATION")
                            textView.setTextAppearance(context, R.style.text_intelligence_style)
                        }
                        textView.gravity = Gravity.CENTER_VERTICAL
                        return textView
                    }
                })
            }
            marquee_intelligence?.start()
        }
    }

    private inner class PagerNotify : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            autoPage = position
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    // Starts true, so no autoplay tick does anything until resumeBanner clears it.
    internal var stop: Boolean = true

    fun stopBanner() {
        if (banner != null) {
            banner.removeCallbacks(bannerRunnable)
            stop = true
        }
    }

    private inner class BannerRunnable : Runnable {
        override fun run() {
            // The runnable keeps going only while stop is false, so clearing the flag together
            // with removeCallbacks ends the chain.
            if (!stop && banner != null) {
                (banner.adapter as? OrderPagerAdapter<*>)?.let {
                    if (it.count != 0) {
                        // Wraps past the last page; with 3 pages, autoPage 3 becomes 0 before the
                        // call.
                        if (it.count <= autoPage) {
                            autoPage = 0
                        }
                        try {
                            // The page shown is the current autoPage, and the field then moves on
                            // by one for the next tick.
                            banner.setCurrentItem(autoPage++, true)
                        } catch (e: Exception) {
                            Logger.e("mallIndexFragment", e.message)
                        }
                    }
                }
                // Reposts itself every 2000ms, including ticks where the adapter is not an
                // OrderPagerAdapter or is empty.
                banner.postDelayed(this, 2000)
            }
        }
    }

    private val bannerRunnable: BannerRunnable by lazy { BannerRunnable() }

    fun resumeBanner() {
        if (banner != null) {
            stop = false
            // Removing pending callbacks first keeps repeated resumes from starting a second
            // 2000ms chain.
            banner.removeCallbacks(bannerRunnable)
            banner.post(bannerRunnable)
        }
    }

    private inner class BannerClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            (v?.getTag(R.id.banner_tag) as? IndexBanner)?.apply { TransferEngine.jumpOrWeb(context, this.url) }
        }
    }

    val bannerClick: View.OnClickListener = BannerClickListener()

    private inner class IntelligenceClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            (v?.tag as? Intelligence)?.apply { this.id?.let { context.startActivity(IntelligenceDetailsActivity.newIntent(context, it)) } }
        }
    }

    val intelligenceClick: View.OnClickListener = IntelligenceClickListener()


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the marquee on reattach only if an adapter was set by an earlier load.
        if (marquee_intelligence != null && marquee_intelligence.adapter != null) {
            marquee_intelligence?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (marquee_intelligence != null) {
            marquee_intelligence?.stop()
        }
    }

    val pagerNotify: ViewPager.OnPageChangeListener = PagerNotify()

}

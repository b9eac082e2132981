/*
 * Hosts a swipeable, tabbed list of return-goods records, one pager page per status filter,
 * configured from the intent extras that newIntent writes. In specific mode the pager gets a
 * single title, every page uses the filter of the requested position, and the tab strip is hidden.
 * All pages share one cache of product item views and the same search key. The search menu item is
 * offered only while no search key was passed in.
 */
package com.draromex.ui.returngoods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.draromex.R
import com.draromex.ui.base.slidelib.SwipeTabLayout
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.order.OrderPagerAdapter
import com.draromex.ui.order.ProductItemView
import com.draromex.ui.order.SearchActivity
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList

class ReturnGoodsActivity : SwipeBackBaseActivity() {
    override fun layout(): Int {
        return R.layout.activity_return_goods
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun orangeBG(): Boolean {
        return true
    }

    private val disposables = CompositeDisposable()
    var key: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        val intent = intent
        // Missing extras fall back to defaults: specific false, pos 0, and a null key.
        val specific = intent?.getBooleanExtra("specific", false) ?: false
        key = intent?.getStringExtra("search")
        swipeBackLayout?.setmViewPager(findViewById(R.id.pager))
        val pos = intent?.getIntExtra("pos", 0) ?: 0
        val specificPos = pos
        setTitle(R.string.return_goods_record)

        val viewCache = LinkedList<ProductItemView>()
        // Maps a tab position to the status filter passed to its page; position 0 passes null, and
        // position 2, for example, passes 10001 under the label titles[2].
        val typeMaps = mapOf(0 to null,
                1 to 1000,
                2 to 10001,
                3 to 10000)
        val titles = arrayOf("全部", "待处理", "已驳回", "已完成")

        // With specific true and pos 2 the adapter receives only titles[2], so its single page
        // sits at position 0 and must use specificPos to pick filter 10001 instead of the null of
        // position 0; in this mode pos has to lie in 0 to 3 or titles[pos] throws.
        findViewById<ViewPager>(R.id.pager).adapter = object : OrderPagerAdapter<ReturnGoodsPagerView>(if (specific) arrayOf(titles[pos]) else titles) {

            override fun switchTag(orderItemView: ReturnGoodsPagerView?, s: String?) {

            }

            override fun reuseItemView(t: ReturnGoodsPagerView?, position: Int) {
                // Reused pages are re-inflated with the current key, so they pick up the same
                // filter a freshly created page would get.
                t?.inflatePager(viewCache, typeMaps[if (specific) specificPos else position], key)
            }

            override fun initialItemView(title: String?, pos: Int): ReturnGoodsPagerView {
                return ReturnGoodsPagerView(this@ReturnGoodsActivity).inflatePager(viewCache, typeMaps[if (specific) specificPos else pos], key)
            }

            override fun destroyItem(itemView: ReturnGoodsPagerView?) {
            }
        }

        findViewById<SwipeTabLayout>(R.id.tabs).setupWithViewPager(findViewById(R.id.pager))
        // Hidden in specific mode because there is only one page to switch to.
        findViewById<SwipeTabLayout?>(R.id.tabs)?.visibility = if (specific) View.GONE else View.VISIBLE
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Screens opened with a search key show no search action, so searches do not open further
        // searches.
        if (key.isNullOrEmpty()) menuInflater.inflate(R.menu.order_search, menu)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Always reports the item as handled, even when no search is started.
        if (key.isNullOrEmpty()) startActivity(SearchActivity.newIntent(this, false, isReturn = true))
        return true
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate reads; a null searchKey leaves the search
         * menu available.
         */
        fun newIntent(context: Context, specific: Boolean, pos: Int, searchKey: String? = null): Intent {
            val intent = Intent(context, ReturnGoodsActivity::class.java)
            intent.putExtra("pos", pos)
            intent.putExtra("specific", specific)
            intent.putExtra("search", searchKey)
            return intent
        }
    }
}

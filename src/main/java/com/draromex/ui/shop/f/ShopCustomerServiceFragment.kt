/*
 * Offers two buttons that open a shop's QQ or Wangwang chat through an ACTION_VIEW intent. When
 * the view is created, it asks the ShopRootView given by setMainView to load the shop message.
 * shopMsg then builds both URIs from URL templates and the shop's contact fields, and shows or
 * hides each button. Until shopMsg runs, clicks use the default URL constants.
 */
package com.draromex.ui.shop.f

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.zallelia.model.api.URL
import com.zallelia.model.pojo.shop.ShopDTO
import com.zallelia.widget.util.TransitionHelper
import com.zallelia.widget.view.EmptyView
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.base.BaseFragment
import com.draromex.ui.shop.ShopCSView
import com.draromex.ui.shop.ShopRootView
import javax.inject.Inject

@ActivityScoped
class ShopCustomerServiceFragment @Inject @SuppressLint("ValidFragment")
constructor() : BaseFragment(), ShopCSView {

    var rootView: ShopRootView? = null

    /**
     * Default URIs, used until shopMsg overwrites them with shop-specific ones.
     */
    var qqSchema: String = URL.CUSTOMER_SERVICE_QQ
    var wangwangSchema: String = URL.CUSTOMER_SERVICE_WANG_WANG

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_customer_service
    }

    override fun setMainView(rootView: ShopRootView) {
        this.rootView = rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView?.loadShopMsg(this)
    }

    /**
     * These ids are the views whose clicks reach onViewClicked.
     */
    override fun getResIds(): IntArray {
        return intArrayOf(R.id.qq_cs, R.id.wangwang_cs)
    }

    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        when (resId) {
            // startActivity throws when no installed app handles the URI; the catch shows a long
            // toast instead of crashing.
            R.id.qq_cs -> try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(qqSchema)))
            } catch (e: Exception) {
                Toast.makeText(context, "请安装最新版QQ!", Toast.LENGTH_LONG).show()
            }
            R.id.wangwang_cs -> try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(wangwangSchema)))
            } catch (e: Exception) {
                Toast.makeText(context, "请安装最新版旺旺!", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun shopMsg(shop: ShopDTO) {
        qqSchema = URL.CUSTOMER_SERVICE_QQ_TEMPLATE.format(shop.qq)
        wangwangSchema = URL.CUSTOMER_SERVICE_WANG_WANG_TEMPLATE.format(shop.wangwang)
        // The `?.isEmpty() != false` check is true for both null and empty, so the QQ button is
        // hidden in either case.
        view?.findViewById<FrameLayout>(R.id.qq_cs)?.visibility = if (shop.qq?.isEmpty() != false) View.GONE else View.VISIBLE
        // Wangwang is visible only when its value is non-null and non-empty; TransitionHelper
        // applies the change.
        TransitionHelper.setVisible(view?.findViewById<FrameLayout>(R.id.wangwang_cs), shop.wangwang?.isNotEmpty() == true)
        // The empty view appears only when both contacts are null or empty; for example, qq "" and
        // wangwang null shows it.
        view?.findViewById<EmptyView>(R.id.empty)?.visibility = if (shop.qq?.isEmpty() != false && shop.wangwang?.isEmpty() != false) View.VISIBLE else View.GONE
    }
}

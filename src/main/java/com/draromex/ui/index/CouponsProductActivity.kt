/*
 * Shows the products a coupon applies to in a two-column grid. newIntent stores the coupon id,
 * onCreate reads it back, and loadProducts shows a loading dialog and requests promotionDetails.
 * Both the success and error callbacks close the dialog and set the empty view. The request's
 * disposable is kept in disposables, which onDestroy clears.
 */
package com.draromex.ui.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zallelia.framework.log.Logger
import com.zallelia.model.client.ApiClient
import com.zallelia.widget.recyclerview.CouponsProductItemDecoration
import com.draromex.R
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.product.ProductAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * 优惠券适用的商品
 */
class CouponsProductActivity : SwipeBackBaseActivity() {

    /**
     * Clearing this in onDestroy disposes the pending request, so its callbacks stop.
     */
    private val disposables = CompositeDisposable()

    override fun layout(): Int = R.layout.activity_coupons_product

    override fun translucent(): Boolean = false

    override fun orangeBG(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle("适用商品")
        findViewById<RecyclerView>(R.id.list)?.let {
            it.layoutManager = GridLayoutManager(this, 2)
            it.addItemDecoration(CouponsProductItemDecoration())
        }
        // A missing intent or extra gives -1, which is still sent to the request.
        loadProducts(intent?.getLongExtra(KEY_COUPON_ID, -1L) ?: -1L)
    }

    private fun loadProducts(couponId: Long) {
        showLoadingDialog(getString(R.string.operating))
        disposables.add(ApiClient.instance().getService().promotionDetails(couponId)
                .subscribe(Consumer {
                    cancelLoadingDialog()
                    // A response that is not successful shows its error and still updates the
                    // list, with a null product list treated as empty.
                    if (!it.isSuccess) toast(it.error)
                    val products = it.productList ?: emptyList()
                    // 没有适用商品时显示空页面
                    findViewById<View>(R.id.empty)?.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
                    // Each load installs a new adapter instead of updating the old one.
                    findViewById<RecyclerView>(R.id.list)?.adapter = ProductAdapter(this, products)
                }, Consumer {
                    cancelLoadingDialog()
                    Logger.e("CouponsProductActivity", it)
                    toast(getString(R.string.common_network_exception))
                    // On failure only the empty view is shown; the list keeps whatever adapter it
                    // already had.
                    findViewById<View>(R.id.empty)?.visibility = View.VISIBLE
                }))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val KEY_COUPON_ID = "couponId"

        fun newIntent(context: Context, couponId: Long): Intent {
            return Intent(context, CouponsProductActivity::class.java).putExtra(KEY_COUPON_ID, couponId)
        }
    }
}

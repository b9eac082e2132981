/*
 * Shows a bottom-anchored dialog where the user picks one variant (son product) of a RootProduct,
 * sets a quantity, and then adds it to the cart or buys it through SpecCallBack. show(...) first
 * sets up the buttons and stores the root and the preselected variant. It then either refills the
 * existing SpecAdapter or, on the first call, builds the chips list. Tapping a chip updates the
 * adapter's currProduct, reports selectSpec, and through the adapter callback sets selectedProduct
 * and reruns refreshViews. refreshViews derives the preview, quantity cap, limit label, button
 * states and sold-out swap from selectedProduct, and the overridden show() sizes and positions the
 * window.
 */
package com.draromex.ui.product

import android.content.Context
import android.graphics.Color
import android.support.v4.text.HtmlCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.product.ProductDTO
import com.zallelia.model.pojo.product.RootProduct
import com.zallelia.widget.dialog.BaseDialog
import com.zallelia.widget.util.ABViewUtil
import com.zallelia.widget.util.Adaptation
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.cart.ProductAmountView
import com.draromex.ui.order.ProductSpecItemView

import net.lib.aki.chipslayuoutmanager.ChipsLayoutManager
import net.lib.aki.chipslayuoutmanager.SpacingItemDecoration

class ProductSpecDialog : BaseDialog {

	private val specCallBack: SpecCallBack

	private var isCart = false

	private var currentRoot: RootProduct? = null

	/**
	 * Listeners are registered once here. Every click dismisses the dialog first, then reports
	 * selectedProduct and the amount view's count. The count falls back to 1 on the add-to-cart
	 * paths and to 0 on the buy paths.
	 */
	constructor(context: Context, specCall: SpecCallBack) : super(context, R.style.cart_dialog) {
		this.specCallBack = specCall
		setContentView(R.layout.dialog_product_spec)

		findViewById<ImageView>(R.id.close).setOnClickListener {
			dismiss()
		}

		findViewById<AppCompatButton>(R.id.left_btn).setOnClickListener {
			dismiss()
			val btn = it as? AppCompatButton
			// The left button reads add_bucket when show ran with signalConfirm false; when it
			// reads confirm instead, isCart decides between adding to the cart and buying.
			if (TextUtils.equals(btn?.text, context.getString(R.string.add_bucket))) {
				specCallBack.addBucket(selectedProduct, findViewById<ProductAmountView>(R.id.amount)?.getCurrentCount() ?: 1)
			} else if (isCart) {
				specCallBack.addBucket(selectedProduct, findViewById<ProductAmountView>(R.id.amount)?.getCurrentCount() ?: 1)
			} else {
				specCallBack.buy(selectedProduct, findViewById<ProductAmountView>(R.id.amount)?.getCurrentCount() ?: 0)
			}
		}
		findViewById<AppCompatButton>(R.id.right_btn).setOnClickListener {
			dismiss()
			specCallBack.buy(selectedProduct, findViewById<ProductAmountView>(R.id.amount)?.getCurrentCount() ?: 0)
		}
	}

	fun show(
		rootProduct: RootProduct,
		preSon: ProductDTO?,
		signalConfirm: Boolean,
		isCart: Boolean = true
	) {
		// A second call while the dialog is visible is ignored, so the selection and button setup
		// stay unchanged.
		if (isShowing) return

		this.isCart = isCart
		this.currentRoot = rootProduct
		// With signalConfirm the dialog shows only one button, labelled confirm.
		findViewById<AppCompatButton>(R.id.right_btn)?.visibility =
				if (signalConfirm) View.GONE else View.VISIBLE
		findViewById<AppCompatButton>(R.id.left_btn)?.text =
				context.getString(if (signalConfirm) R.string.confirm else R.string.add_bucket)
		findViewById<AppCompatButton>(R.id.right_btn)?.text =
				context.getString(R.string.buy_now)

		// Must be set before refreshViews, which otherwise falls back to the first son.
		selectedProduct = preSon
		refreshViews(rootProduct)

		// The adapter exists only after the first show, so later calls refill it and return early.
		// This keeps a second SpacingItemDecoration from being added.
		val oldAdapter = findViewById<RecyclerView>(R.id.list)?.adapter as? SpecAdapter
		oldAdapter?.let {
			it.currProduct = selectedProduct
			rootProduct.sonProductList?.let { sons ->
				it.dataSet?.clear()
				it.dataSet?.addAll(sons)
				it.notifyDataSetChanged()
			}
			show()
			return
		}

		findViewById<RecyclerView>(R.id.list)?.layoutManager =
				ChipsLayoutManager.newBuilder(context)
					.setOrientation(1)
					.build()
		findViewById<RecyclerView>(R.id.list)?.addItemDecoration(SpacingItemDecoration(30, 30))
		findViewById<RecyclerView>(R.id.list)?.adapter = SpecAdapter(
			context,
			rootProduct.sonProductList ?: arrayListOf(),
			selectedProduct,
			object : CallBack<ProductDTO>() {
				// Runs after a chip tap; currentRoot is the root from the latest show call.
				override fun onSuccess(data: ProductDTO?) {
					selectedProduct = data
					currentRoot?.let { refreshViews(it) }
				}
			})
		show()
	}

	inner class SpecAdapter(
		context: Context,
		coupons: List<ProductDTO>,
		currProduct: ProductDTO?,
		val callBack: CallBack<ProductDTO>
	): HeaderFooterAdapter<ProductDTO>(
		context, coupons, null, null
	) {

		/**
		 * Compared with each bound item using ==, so ProductDTO's equals decides which chip is
		 * marked as selected.
		 */
		var currProduct: ProductDTO? = currProduct

		override fun obtainItemView(parent: ViewGroup): View {
			return layoutInflater.inflate(R.layout.item_product_spec, parent, false)
		}

		override fun bindData(viewHolder: CommonViewHolder, data: ProductDTO) {
			(viewHolder.itemView as? TextView)?.text = data.specName
			(viewHolder.itemView as? TextView)?.setTextColor(
				Color.parseColor(
					if (data == currProduct) { // 当前选中 如果有库存或者是大于0的
						// An item counts as buyable when enableBuy is true and limitNum is not 0;
						// selected and unselected chips each have a buyable and a non-buyable
						// color.
						if (data.enableBuy && data.limitNum != 0) "#FF702B"
						else "#FEBDA1"
					} else { // 未选中
						if (data.enableBuy && data.limitNum != 0) "#333333"
						else "#E5E5E5"
					}
				)
			)
			viewHolder.itemView.isSelected = data == currProduct
			viewHolder.itemView.tag = data
			viewHolder.itemView.setOnClickListener {
				// Reads the tag, so the click acts on the item most recently bound to this holder.
				viewHolder.itemView.tag?.let { tag ->
					if (tag is ProductDTO) {
						currProduct = tag
						specCallBack.selectSpec(tag)
						// Rebinds every chip before callBack updates the dialog's own selection
						// and views.
						notifyDataSetChanged()
						callBack.onSuccess(tag)
					}
				}
			}}
	}

	/**
	 * Shared by the button listeners, the adapter callback and refreshViews; null means no variant
	 * is chosen.
	 */
	internal var selectedProduct: ProductDTO? = null

	/**
	 * As a side effect, when selectedProduct is null and the son list is non-empty, the first son
	 * becomes selected. A null or empty list leaves it null.
	 */
	internal fun refreshViews(product: RootProduct) {
		findViewById<ProductSpecItemView>(R.id.product_preview)?.renderProduct(
			product,
			selectedProduct ?: product.sonProductList?.let {
				if (it.isNotEmpty()) {
					selectedProduct = it[0]
					it[0]
				} else null
			}
		)
		// 无限购时的默认上限
		val limitNum = selectedProduct?.limitNum ?: 2000
		// 商品分为 【 有库存 售罄 不可售 】
		findViewById<ProductAmountView>(R.id.amount).setMaxCount(
			if (selectedProduct?.enableBuy == true) limitNum else 0
		)

		// 显示可购买
		findViewById<TextView>(R.id.limit_can_buy)?.let {
			// Example: with limitNum 5 and enableBuy true, the max count is 5, the label shows 5
			// and both buttons are enabled. With enableBuy false, the max count is 0 and the label
			// is hidden. With no selection, limitNum becomes 2000, the label is hidden and the
			// buttons are disabled.
			it.visibility =
				if (
					(selectedProduct?.enableBuy == false)
					|| limitNum == 0
					|| 2000 == limitNum
				) {
					View.GONE
				} else {
					View.VISIBLE
				}
			it.text = HtmlCompat.fromHtml(
				String.format(
					context.getString(R.string.spec_limit_template),
					limitNum.toString()
				),
				HtmlCompat.FROM_HTML_MODE_LEGACY
			)
		}

		// left btn 可用状态
		findViewById<AppCompatButton>(R.id.left_btn)?.isEnabled =
			this.selectedProduct?.enableBuy == true
					&& (this.selectedProduct?.limitNum ?: -1) != 0

		findViewById<AppCompatButton>(R.id.left_btn)?.let {
			it.setBackgroundColor(
				Color.parseColor(
					if (this.selectedProduct?.enableBuy == true
						&& this.selectedProduct?.limitNum != 0
					) {
						"#FF702B"
					} else {
						"#FEBDA1"
					}
				)
			)
		}

		// right btn 可用状态
		findViewById<AppCompatButton>(R.id.right_btn)?.isEnabled =
			this.selectedProduct?.enableBuy == true
					&& (this.selectedProduct?.limitNum ?: -1) != 0

		findViewById<AppCompatButton>(R.id.right_btn)?.let {
			it.setBackgroundColor(
				Color.parseColor(
					if (this.selectedProduct?.enableBuy == true && this.selectedProduct?.limitNum != 0) {
						"#FD9929"
					} else {
						"#88FD9929"
					}
				)
			)
		}

		// Needs both enableBuy false and a stock of exactly 0. A non-buyable item with stock, or
		// with an unknown store, keeps the normal button row, just disabled.
		val isSoldOut =
			(this.selectedProduct?.enableBuy == false && (this.selectedProduct?.productStore?.stockQuantity == 0))

		findViewById<AppCompatButton>(R.id.disabled_btn)?.visibility =
			if (isSoldOut) {
				View.VISIBLE
			} else {
				View.GONE
			}

		findViewById<LinearLayout>(R.id.enable_root)?.visibility =
			if (isSoldOut) {
				View.GONE
			} else {
				View.VISIBLE
			}
	}

	/**
	 * The root is measured after super.show; if it is taller than 90% of the screen height, it is
	 * capped through setSideLengthPercent.
	 */
	override fun show() {
		super.show()

		// 设置size
		val rvHeight = ABViewUtil.getViewMeasuredHeight(findViewById<RelativeLayout>(R.id.root))
		if (rvHeight > Adaptation.getInstance().screenHeight * 0.9f) {
			Adaptation.getInstance()
				.setSideLengthPercent(findViewById<RelativeLayout>(R.id.root), 90F, -4689)
		}

		// Rebinds the chips so a reused adapter reflects its updated currProduct.
		findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
		val window = window
		val lp = window?.attributes
		// The window attributes are rewritten on every show to pin the dialog to the bottom at
		// full width.
		lp?.gravity = Gravity.BOTTOM
		lp?.width = WindowManager.LayoutParams.MATCH_PARENT
		lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
		window?.decorView?.setPadding(0, 0, 0, 0)
		window?.attributes = lp
	}

	/**
	 * child may be null when no variant could be selected.
	 */
	interface SpecCallBack {
		fun buy(child: ProductDTO?, quantity: Int)
		fun selectSpec(child: ProductDTO?)
		fun addBucket(child: ProductDTO?, quantity: Int)
	}
}

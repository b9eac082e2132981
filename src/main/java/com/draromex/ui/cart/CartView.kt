/*
 * Shows a shopping cart as a list grouped by shop, with a select-all checkbox, a total-price line
 * and a balance button, and forwards user actions to a host through CartOperate. Carts are loaded
 * with loadCarts, which creates or reuses a CartAdapter whose selects list holds the chosen carts.
 * Every selection change in the adapter calls SelectNotify.onSelect, which runs refreshSummary to
 * recompute the price, the selected quantity and the select-all state. Call setCallBack before
 * user interaction; until then refresh, balance, delete and collect actions do nothing because
 * cartOperate is null.
 */
package com.draromex.ui.cart

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.text.HtmlCompat
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout

import com.zallelia.framework.utils.FormatUtils
import com.zallelia.framework.utils.NumberUtils
import com.zallelia.model.pojo.cart.CartArrayDTO
import com.zallelia.model.pojo.cart.CartDTO
import com.zallelia.model.pojo.enums.SaleType
import com.zallelia.widget.util.TransitionHelper
import com.draromex.R
import com.draromex.ui.adapter.SectionedAdapter
import com.draromex.ui.adapter.SectionSupport
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.order.ProductCartItemView
import com.draromex.ui.shop.ShopActivity
import kotlinx.android.synthetic.main.view_cart.view.*

class CartView : FrameLayout, SectionSupport<CartDTO> {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initViews()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews()
    }

    // Set only by changeEdit; refreshSummary reads it to hide the balance button while editing.
    private var editMode = false

    // Host callbacks; each use goes through ?., so a missing callback makes the action a no-op
    // rather than a crash.
    private var cartOperate: CartOperate? = null

    private fun initViews(){
        FrameLayout.inflate(context, R.layout.view_cart, this)
        list?.layoutManager = LinearLayoutManager(context)
        refresh?.setOnRefreshListener {
            cartOperate?.refresh()
        }
        // No adapter exists yet here, so computeTotals returns "0" and the balance button shows a
        // quantity of 0.
        refreshSummary()
        balance_btn?.setOnClickListener {
            cartOperate?.balance()
        }
        add_collect?.setOnClickListener { cartOperate?.collectSet() }
        delete_cart?.setOnClickListener { cartOperate?.deleteSet() }
        // Tapping the row around the checkbox flips it only while it is enabled; the flip fires
        // allCheck, which selects or clears every cart.
        all_check_content?.setOnClickListener { if (all_check?.isEnabled == true) all_check?.isChecked = !(all_check?.isChecked == true) }
    }

    // Must be set for refresh, balance, delete, collect and coupon actions to reach the host.
    fun setCallBack(callback: CartOperate){
        this.cartOperate = callback
    }

    fun loadCarts(cartDTOs: List<CartDTO>, shops: Map<Long, CartArrayDTO>){
        // The listener is removed before resetting the checkbox so this programmatic uncheck does
        // not run selectAll(false) on the adapter.
        all_check?.setOnCheckedChangeListener(null)
        all_check?.isEnabled = true
        all_check?.isChecked = false
        all_check?.setOnCheckedChangeListener(allCheck)
        list?.visibility = View.VISIBLE
        empty_view?.visibility = View.GONE
        // An existing adapter is reused: its selection is cleared and its data replaced, so no
        // cart stays selected across reloads.
        val adapter = list?.adapter as? CartAdapter
        if (null != adapter){
            with(adapter){
                selects.clear()
                dataSet?.clear()
                this.shops = shops
                dataSet?.addAll(cartDTOs)
                notifyDataSetChanged()
            }
        }else {
            // The SelectNotify object bridges adapter events to this view: selection changes
            // refresh the summary, and count changes and coupon taps go to the host.
            list?.adapter = CartAdapter(context!!, cartDTOs, shops, object : SelectNotify {
                override fun callShopCoupons(shopId: Long) {
                    cartOperate?.callShopCoupons(shopId)
                }

                override fun onCountChange(cart: CartDTO?) {
                    cart?.let { cartOperate?.changeCartCount(cart) }
                }

                override fun onSelect() {
                    refreshSummary()
                }
            },
                    CartItemClickListener(this),
                    this)
        }
        refresh?.refresh(false)
        refreshSummary()
    }

    /**
     * 切换购物车编辑模式
     * @param isEdit 是否进入编辑模式
     */
    fun changeEdit(isEdit: Boolean){
        // In edit mode add_root replaces price_root, and refreshSummary hides the balance button.
        editMode = isEdit
        add_root.visibility = if (isEdit) View.VISIBLE else View.GONE
        price_root.visibility = if (isEdit) View.GONE else View.VISIBLE
        refreshSummary()
    }

    internal fun refreshSummary(){
        val triple = computeTotals()
        // Index 0 is the formatted price string and index 1 the Long quantity, matching the order
        // built in computeTotals.
        val total: String = triple[0] as String
        val totalAmount:Long = triple[1] as Long
        val adapter = list?.adapter as? CartAdapter
        total_price?.apply{
            val template = this@CartView.context.getString(R.string.cart_total_template)
            val tips = String.format(template, total)
            text = HtmlCompat.fromHtml(tips, 0)
        }
        balance_btn?.apply{
            val template = this@CartView.context.getString(R.string.cart_balance_template)
            text = String.format(template, "${adapter?.totalSelectAmount() ?: 0}")
        }
        TransitionHelper.setVisible(balance_btn, !editMode)
        all_check?.setOnCheckedChangeListener(null)
        // Checked only when the list is non-empty and every cart is selected; with 3 carts and 2
        // selected it is unchecked, with 0 carts it is always unchecked. The listener is detached
        // around this so the update does not trigger selectAll.
        all_check?.isChecked = adapter?.dataSet?.let { ds -> if (ds.size == 0) false else adapter.selects.containsAll(ds) } == true
        all_check.setOnCheckedChangeListener(allCheck)
    }

    // Created before the constructor bodies run initViews, so it is already set when initViews and
    // loadCarts attach it.
    private val allCheck = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        (list?.adapter as? CartAdapter)?.selectAll(isChecked)
    }

    // Sums price times quantity over the selected carts only, returning "0" and 0L when no adapter
    // exists yet.
    private fun computeTotals(): Array<Any> {
        val adapter = list?.adapter as? CartAdapter
        if (null!=adapter) {
            val set = adapter.selects
            var totalPrice = 0.0
            var totalAmount: Long = 0
            // Example: a normal cart with price 10.0 and quantity 2 gives 20.0, and a SaleType.预售
            // cart with priceFirstPhase 5.0 and a null quantity gives 5.0 × 1.0 = 5.0, so the
            // total is 25.0 and the quantity 3.
            for (cartDTO in set) {
                val price =
                        if (SaleType.预售.value == cartDTO.saleType) cartDTO.priceFirstPhase
                        else cartDTO.price
                // A null price contributes 0.0; a null quantity counts as 1.
                val perCountPrice = if (null == price) 0.0 else price * (cartDTO.quantity?.toDouble()
                        ?: 1.0)
                totalPrice = NumberUtils.add(totalPrice, perCountPrice)
                totalAmount += cartDTO.quantity ?: 1
            }
            return arrayOf(FormatUtils.formatPrice(totalPrice), totalAmount)
        }else return arrayOf("0", 0L)
    }

    /**
     * 购物车为空
     */
    fun empty (){
        // The adapter's data is left in place; only the selection is cleared so the summary drops
        // to zero.
        list?.visibility = View.GONE
        empty_view?.visibility = View.VISIBLE
        all_check?.setOnCheckedChangeListener(null)
        all_check?.isChecked = false
        all_check?.isEnabled = true
        val adapter = list?.adapter as? CartAdapter
        adapter?.apply {
            selects.clear()
        }
        refreshSummary()
        refresh?.refresh(false)
    }

    override fun sectionHeaderView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.header_cart_shop, parent, false)
    }

    // Section titles are the shop id as text, with "0" for a cart without a shop; bindTitle parses
    // this back to look the shop up in shops.
    override fun getTitle(t: CartDTO?): String {
        return t?.shopId?.let { "$it" } ?: "0"
    }

    // Returns the adapter's own selects list, so later selection changes show up in it; null
    // before the first loadCarts.
    fun selectsCarts (): List<CartDTO>? {
        val adapter = list?.adapter as? CartAdapter
        return adapter?.selects
    }

    fun delete (cart: CartDTO?) {
        val adapter = list?.adapter as? CartAdapter
        adapter?.delete(cart)
    }

    fun deleteSet (){
        val adapter = list?.adapter as? CartAdapter
        adapter?.deleteSet()
    }

    fun dataSet (): List<CartDTO>? {
        val adapter = list?.adapter as? CartAdapter
        return adapter?.dataSet
    }

    fun totalSelectAmount (): Int? {
        val adapter = list?.adapter as? CartAdapter
        return adapter?.totalSelectAmount()
    }

    fun totalAmount (): Int? {
        val adapter = list?.adapter as? CartAdapter
        return adapter?.totalAmount()
    }

    // Reads the CartDTO that bindData stored in the clicked button's tag and passes it to the
    // host's item delete or collect handler.
    private class CartItemClickListener(private val cartView: CartView): View.OnClickListener{

        override fun onClick(v: View) {
            when(v.id){
                R.id.delete -> {
                    cartView.cartOperate?.deleteItem(v.tag as? CartDTO)
                }
                R.id.add_collection -> {
                    cartView.cartOperate?.collectItem(v.tag as? CartDTO)
                }
            }
        }
    }

    // Keeps the selection in selects as references into dataSet, and re-binds rows after changes
    // so item and shop checkboxes match it.
    class CartAdapter(context: Context,
                      carts: List<CartDTO>,
                      var shops: Map<Long, CartArrayDTO>?,
                      internal val selectNotify: SelectNotify,
                      private val clickListener: View.OnClickListener,
                      bra: SectionSupport<CartDTO>)
        : SectionedAdapter<CartDTO>(context, carts, bra){

        val selects :MutableList<CartDTO> = ArrayList()

        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(mContext).inflate(R.layout.item_cart_shop, parent, false)
        }

        override fun bindData(viewHolder: CommonViewHolder, data: CartDTO) {

            val check = viewHolder.getView(R.id.cart_check) as AppCompatCheckBox?
            val cartAmount = viewHolder.getView(R.id.cart_amount) as CartAmountView?

            check?.setOnCheckedChangeListener(null)
            // Listeners are cleared before the recycled row is filled, so setting the checked
            // state and the current cart does not fire events for the previous row's cart.
            cartAmount?.setOnCountChangedListener(null)

            val product = viewHolder.getView(R.id.cart_product) as ProductCartItemView?
            product?.renderProduct(data)

            check?.isChecked = selects.contains(data)
            check?.tag = data
            cartAmount?.setCurrentCart(data)
            // The listener reads the cart back from the checkbox tag set just above, not from its
            // own dto field.
            check?.setOnCheckedChangeListener(CartItemCheckListener(viewHolder, this, data))
            cartAmount?.setOnCountChangedListener(object: CartAmountView.OnCountChangeListener{

                // Refreshing the summary first makes the totals reflect the changed count before
                // the host is told.
                override fun onCountChanged(amountView: CartAmountView, currentCount: Int, cartDTO: CartDTO?) {
                    selectNotify.onSelect()
                    selectNotify.onCountChange(cartDTO)
                }
            })
            viewHolder.getView<View>(R.id.add_collection)?.tag = data
            viewHolder.getView<View>(R.id.delete)?.tag = data
            viewHolder.setOnViewClickListener(R.id.add_collection, clickListener)
            viewHolder.setOnViewClickListener(R.id.delete, clickListener)
            // Example: for carts A and B of shop 1 and C of shop 2, A gets a divider, B splits
            // because C's shop differs, and C splits because it is last. A cart with a null shopId
            // splits only when it is last.
            val index = dataSet?.indexOf(data) ?: -1
            val max = dataSet?.size ?: -1
            // The last item of a shop's group gets rounded bottom corners and no divider
            val split = -1 != index && (max <= index + 1 ||
                    (null != data.shopId && data.shopId != dataSet?.get(index + 1)?.shopId))
            viewHolder.itemView.setBackgroundResource(if (split) R.drawable.corner_bottom_12_bg_white else R.drawable.full_white)
            viewHolder.setVisible(R.id.divider, if (split) View.GONE else View.VISIBLE)
        }

        override fun bindTitle(viewHolder: CommonViewHolder, title: String?) {
            super.bindTitle(viewHolder, title)
            // A title that does not parse or has no entry in shops leaves shop null, so the name
            // is empty and the shop checkbox tag is null.
            val shopId = FormatUtils.forLong(title)
            val check = viewHolder.getView(R.id.shop_check) as AppCompatCheckBox?
            val shop = shopId?.let { shops?.get(shopId) }
            check?.setOnCheckedChangeListener(null)
            check?.isChecked = isShopSelected(shopId)
            check?.tag = shop
            viewHolder.setChecked(R.id.shop_check, isShopSelected(FormatUtils.forLong(title)))
            viewHolder.setText(R.id.shop_name, shop?.shopName ?: "")
            check?.setOnCheckedChangeListener { buttonView, isChecked ->
                val tag = buttonView?.tag
                selectShop(tag as? CartArrayDTO, isChecked)
            }
            // Coupon taps go through selectNotify to the host; taps on the shop name open that
            // shop's page.
            val couponLayout = viewHolder.getView<View>(R.id.get_coupons)
            couponLayout?.setOnClickListener(ShopCouponsClickListener(shopId, this, title))
            viewHolder.getView<View>(R.id.shop_name)?.setOnClickListener(ShopClickListener(shopId, this, title))
        }

        /**
         * True only when the shop is known and all its carts are selected; a shop with an empty
         * cart list counts as selected.
         */
        private fun isShopSelected(shopId: Long?) : Boolean {
            val shop = shopId?.let{ shops?.get(shopId) }
            return shop?.cartDTOs?.let { selects.containsAll(it) } == true
        }

        /**
         * Selecting an already selected cart changes nothing but still refreshes the summary.
         */
        internal fun selectItem(cart: CartDTO?, isSelect: Boolean){
            if (cart == null) return
            if (isSelect){
                if (!selects.contains(cart)){
                    selects.add(cart)
                    val shop = cart.shopId?.let { shops?.get(it) }
                    // The whole list is re-bound only when this pick completes the shop, so its
                    // header checkbox becomes checked.
                    if (null != shop && shop.cartDTOs?.let { selects.containsAll(it) } == true) notifyDataSetChanged()
                }
            }else {
                // Deselecting always re-binds because the shop header may need to become
                // unchecked.
                selects.remove(cart)
                notifyDataSetChanged()
            }
            selectNotify.onSelect()
        }

        /**
         * Example: shop carts [A, B, C] with selects [A, X]; temp becomes [A]; selecting adds only
         * B and C, giving [A, X, B, C], while deselecting removes A, leaving [X].
         */
        private fun selectShop(shop: CartArrayDTO?, isSelect: Boolean) {
            shop?.cartDTOs?.let { carts ->
                val temp = ArrayList(selects)
                temp.retainAll(carts)
                if (isSelect){
                    val left = ArrayList(carts)
                    left.removeAll(temp)
                    selects.addAll(left)
                    left.clear()
                } else selects.removeAll(temp)
                temp.clear()
                notifyDataSetChanged()
                selectNotify.onSelect()
            }
        }

        /**
         * Replaces the selection with the whole data set or empties it; does nothing when dataSet
         * is null.
         */
        fun selectAll (isSelect: Boolean) {
            dataSet?.apply {
                selects.clear()
                if (isSelect) selects.addAll(this)
                notifyDataSetChanged()
                selectNotify.onSelect()
            }
        }

        /**
         * Carts not in dataSet are ignored; a removed cart is also dropped from the selection.
         */
        fun delete (cart: CartDTO?) {
            val target = cart ?: return
            if (dataSet?.contains(target) == true) {
                dataSet?.remove(target)
                selects.remove(target)
                notifyDataSetChanged()
                selectNotify.onSelect()
            }
        }

        /**
         * Removes every selected cart from the data, then empties the selection.
         */
        fun deleteSet () {
            dataSet?.removeAll(selects)
            selects.clear()
            notifyDataSetChanged()
            selectNotify.onSelect()
        }

        /**
         * Sums quantities of selected carts, a null quantity counting as 0; this is the number
         * shown on the balance button.
         */
        fun totalSelectAmount (): Int {
            var total = 0
            for (cart in selects){
                total += (cart.quantity ?: 0)
            }
            return total
        }

        /**
         * Sums quantities over all carts, null quantities counting as 0, and returns 0 when
         * dataSet is null.
         */
        fun totalAmount () : Int {
            dataSet?.apply {
                var total = 0
                for (cart in this){
                    total += (cart.quantity ?: 0)
                }
                return total
            }
            return 0
        }
    }

    // Attached in bindData to each item checkbox; it passes the cart in the checkbox tag to
    // selectItem.
    private class CartItemCheckListener(private val holder: CommonViewHolder,
                                        private val adapter: CartAdapter,
                                        private val dto: CartDTO) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            adapter.selectItem(buttonView?.tag as? CartDTO, isChecked)
        }
    }

    private class ShopCouponsClickListener(private val shopId: Long?,
                                           private val adapter: CartAdapter,
                                           private val title: String?) : View.OnClickListener{
        override fun onClick(v: View?) {
            // A null shopId is sent as 0.
            adapter.selectNotify.callShopCoupons(shopId ?: 0)
        }
    }

    // Opens the shop page only when the section title parsed to a shop id.
    private class ShopClickListener(private val shopId: Long?,
                                    private val adapter: CartAdapter,
                                    private val title: String?) : View.OnClickListener{
        override fun onClick(v: View?) {
            shopId?.let {
                adapter.mContext.startActivity(ShopActivity.newIntent(adapter.mContext, it))
            }
        }
    }

    // Implemented in loadCarts: onSelect refreshes the summary, and the other two forward to
    // CartOperate.
    interface SelectNotify{
        fun onSelect():Unit
        fun onCountChange(cart: CartDTO?)
        fun callShopCoupons(shopId: Long)
    }

    // Supplied by the host via setCallBack; the view never holds cart data for it and only passes
    // carts or shop ids from the list.
    interface CartOperate {
        fun refresh ()
        fun balance ()
        fun changeCartCount(cart: CartDTO?)
        fun deleteSet ()
        fun collectSet ()
        fun collectItem (cart: CartDTO?)
        fun deleteItem (cart: CartDTO?)
        fun callShopCoupons(shopId: Long)
    }
}

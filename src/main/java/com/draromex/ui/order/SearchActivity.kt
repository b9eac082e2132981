/*
 * Runs a search screen for orders, returned goods or products, chosen by the extras built in
 * newIntent. Submitting text from the keyboard saves it to SearchDatabase history on an io thread,
 * reloads the history list, and opens the matching result screen. On every resume, fillList fills
 * two chip-style lists: saved history and server hot words. When a shop id is passed, a spinner
 * sets spinnerIndex, which decides whether a product search stays inside that shop. Every Rx
 * subscription goes into one CompositeDisposable, which onDestroy clears.
 */
package com.draromex.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.zallelia.model.client.ApiClient
import com.zallelia.model.preference.SearchDatabase
import com.zallelia.widget.view.CustomSpinner
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.product.productfilter.ProductFilterActivity
import com.draromex.ui.returngoods.ReturnGoodsActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import net.lib.aki.chipslayuoutmanager.ChipsLayoutManager
import net.lib.aki.chipslayuoutmanager.SpacingItemDecoration

class SearchActivity : SwipeBackBaseActivity() {
    companion object {
        /**
         * The extra keys here must match the getters below. The default shopId of -1 means no
         * shop, which hides the shop selector and never limits product search to a shop.
         */
        fun newIntent(context: Context, isOrder: Boolean, shopId: Long = -1, isReturn: Boolean = false): Intent {
            return Intent(context, SearchActivity::class.java).also {
                it.putExtra("order", isOrder)
                it.putExtra("isReturn", isReturn)
                it.putExtra("shopId", shopId)
            }
        }
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun layout(): Int {
        return R.layout.activity_order_search
    }

    /**
     * Each getter reads the launching intent on every access and falls back to false or -1 when
     * there is no intent or no extra.
     */
    val order: Boolean
        get() = intent?.getBooleanExtra("order", false) ?: false

    val isReturn: Boolean
        get() = intent?.getBooleanExtra("isReturn", false) ?: false

    val shopId: Long
        get() = intent?.getLongExtra("shopId", -1) ?: -1

    /**
     * Both lists reload on every resume, not only on creation, so history stays current after
     * coming back from a result screen.
     */
    override fun onResume() {
        super.onResume()
        loadSuggestions()
        loadHotSearchWords()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusCharsColorNormal(true)
        applyCommonToolbar()
        // Returns true only for a handled search action. Empty text shows a toast and returns
        // false, and other IME actions also return false. For example, with shopId 42 and
        // spinnerIndex 1, the product search gets shopId -1.
        findViewById<EditText>(R.id.search_blank)?.setOnEditorActionListener { v, actionId, event ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                val content = findViewById<EditText>(R.id.search_blank)?.let {
                    it.text?.toString()?.takeIf { text -> text.isNotEmpty() }
                }
                if (content != null) {
                    // Saving is asynchronous, so the result screen starts before the query is
                    // written and before the history list refreshes.
                    saveQuery(content)
                    val intent = when {
                        isReturn -> {
                            // isReturn is checked before order, so when both flags are true the
                            // returned-goods search is the one opened.
                            ReturnGoodsActivity.newIntent(this@SearchActivity, true, 0, content)
                        }
                        order -> {
                            OrderActivity.newIntent(this@SearchActivity, true, getString(R.string.result_search), 0, content)
                        }
                        else -> {
                            // Restrict the search to the shop only when the first spinner entry is selected
                            ProductFilterActivity.newIntent(this, key = content, shopId = if (-1L != shopId && spinnerIndex == 0) shopId else -1L)
                        }
                    }
                    startActivity(intent)
                    true
                } else {
                    toast(getString(R.string.input_content_search_plz))
                    false
                }
            } else {
                false
            }
        }

        // Shows the clear button only while the box holds text. Tapping clear sets empty text,
        // which comes back through this watcher and hides the button again.
        findViewById<EditText>(R.id.search_blank).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.clear)?.let {
                    it.visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        findViewById<ImageView>(R.id.clear)?.setOnClickListener {
            findViewById<EditText>(R.id.search_blank)?.setText("")
        }
        findViewById<TextView>(R.id.cancel)?.setOnClickListener {
            onBackPressed()
        }

        // The shop selector appears only when a real shop id was passed in.
        if (-1L != shopId) {
            findViewById<LinearLayout>(R.id.select_shop).visibility = View.VISIBLE
            val mSpinnerArray = resources.getStringArray(R.array.search_array)
            val adapter = ArrayAdapter<String>(this, R.layout.simple_spinner_item, mSpinnerArray)
            findViewById<CustomSpinner>(R.id.spinner).adapter = adapter
            findViewById<CustomSpinner>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {

                }

                // Stores the chosen position so that both the keyboard search and a tapped chip
                // can read it when they build the product search intent.
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    findViewById<CustomSpinner>(R.id.spinner).setSelection(position)
                    spinnerIndex = position
                }
            }
            // Starting at position 0 matches the default spinnerIndex, so a search inside a shop
            // is limited to that shop until the user picks another entry.
            findViewById<CustomSpinner>(R.id.spinner).setSelection(0)
            findViewById<CustomSpinner>(R.id.spinner).setPopupBackgroundResource(R.drawable.corner_4_solid_e0e0e0)
            // Swaps the arrow icon between up and down as the spinner popup opens and closes.
            findViewById<CustomSpinner>(R.id.spinner).setSpinnerEventsListener(object : CustomSpinner.OnSpinnerEventsListener {
                override fun onSpinnerOpened(spinner: Spinner?) {
                    findViewById<ImageView>(R.id.icon_selector)?.setImageResource(R.drawable.icon_drop_up)
                }

                override fun onSpinnerClosed(spinner: Spinner?) {
                    findViewById<ImageView>(R.id.icon_selector)?.setImageResource(R.drawable.icon_drop_down)
                }
            })
            // Lets a tap on the arrow icon open the spinner as well.
            findViewById<ImageView>(R.id.icon_selector)?.setOnClickListener {
                findViewById<CustomSpinner>(R.id.spinner)?.performClick()
            }
        } else {
            findViewById<LinearLayout>(R.id.select_shop).visibility = View.GONE
        }
        // Order and return searches hide the hot words section, though loadHotSearchWords still
        // runs on each resume and fills the hidden list.
        if (order || isReturn) {
            findViewById<TextView>(R.id.title_search_hot)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.list_hot)?.visibility = View.GONE
        }
    }

    /**
     * Holds the subscriptions from the hot words request, the suggestion loads and the query
     * saves. onDestroy clears it so their callbacks stop reaching the views.
     */
    private val disposables = CompositeDisposable()
    private fun loadHotSearchWords() {
        disposables.add(
                ApiClient.instance().getService()
                        .getHotSearchWord()
                        .subscribe(
                                Consumer {
                                    // The response goes straight to fillList as the hot words
                                    // list, only when it reports success. Failures are ignored and
                                    // leave the previous chips in place.
                                    if (it.isSuccess) {
                                        fillList(it, false)
                                    }
                                }, Consumer<Throwable> {
                                    // errors are ignored
                                }
                        )
        )
    }

    private fun loadSuggestions() {
        disposables.add(
                Observable.create<List<String>> {

                    // An empty prefix asks for suggestions in the current order or return mode. A
                    // null result becomes an empty list, which empties the history chips.
                    val result = SearchDatabase.getInstance(this)
                            .getSuggestions("", order, isReturn)?.toList() ?: ArrayList<String>()
                    it.onNext(result)
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer<List<String>> { fillList(it) }, Consumer<Throwable> {
                                    // errors are ignored
                                }
                        )
        )
    }

    // 0 means the search is limited to the current shop
    var spinnerIndex = 0

    /**
     * Writes the query on an io thread, then reloads suggestions on the main thread so the new
     * entry shows up in the history chips.
     */
    private fun saveQuery(query: String) {
        disposables.add(
                Observable.create<Boolean> {
                    SearchDatabase.getInstance(this).addQuery(query, order, isReturn)
                    it.onNext(true)
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer<Boolean> {
                                    loadSuggestions()
                                }, Consumer<Throwable> {
                                    // errors are ignored
                                }
                        )
        )
    }

    /**
     * isHistory picks the target list: the default true means list_history, and hot words pass
     * false. The first call on a list sets up the chip layout, the 30 by 30 spacing and the
     * adapter. Later calls only replace the adapter's data and notify it, so the decoration is
     * added once.
     */
    private fun fillList(list: List<String>, isHistory: Boolean = true) {
        findViewById<RecyclerView>(if (isHistory) R.id.list_history else R.id.list_hot)?.let { recyclerView ->
            (recyclerView.adapter as? HeaderFooterAdapter<String>)?.let {
                it.dataSet?.clear()
                it.dataSet?.addAll(list)
                it.notifyDataSetChanged()
            } ?: run {
                recyclerView.layoutManager =
                        ChipsLayoutManager.newBuilder(this@SearchActivity)
                                .setOrientation(1)
                                .build()
                recyclerView.addItemDecoration(SpacingItemDecoration(30, 30))
                recyclerView.adapter = object : HeaderFooterAdapter<String>(this@SearchActivity, list) {
                    override fun bindData(viewHolder: CommonViewHolder, data: String) {
                        (viewHolder.itemView as? TextView)?.let { textView ->
                            textView.text = data
                        }
                        // Tapping a chip copies its text into the search box and opens the same
                        // screen as a keyboard search. It does not call saveQuery, so the history
                        // is left unchanged.
                        viewHolder.itemView.setOnClickListener {
                            (it as? TextView)?.let {
                                it.text?.toString()?.let {
                                    findViewById<EditText>(R.id.search_blank)?.setText(it)
                                    startActivity(
                                            when {
                                                isReturn -> {
                                                    ReturnGoodsActivity.newIntent(this@SearchActivity, true, 0, it)
                                                }
                                                order -> {
                                                    // mContext comes from HeaderFooterAdapter and is the
                                                    // context that was passed to its constructor.
                                                    OrderActivity.newIntent(mContext, true, mContext.getString(R.string.result_search), 0, it)
                                                }
                                                else -> {
                                                    ProductFilterActivity.newIntent(this@SearchActivity, key = it, shopId = if (-1L != shopId && spinnerIndex == 0) shopId else -1L)
                                                }
                                            }
                                    )
                                }
                            }
                        }
                    }

                    // Each chip is inflated from item_search_item. bindData sets text and the
                    // click handler only when that root view is a TextView.
                    override fun obtainItemView(parent: ViewGroup): View {
                        return LayoutInflater.from(mContext).inflate(R.layout.item_search_item, parent, false)
                    }
                }
            }
        }
    }

    /**
     * clear disposes every pending subscription so no late result calls fillList or
     * loadSuggestions after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}

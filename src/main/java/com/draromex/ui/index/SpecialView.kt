/*
 * Binds one item_index_specials layout in one of two modes, picked by which loadSpecials overload
 * is called. The SpecialResponse overload shows only a wide banner for the first content. It hides
 * the title and price, and a click opens that content's url through TransferEngine. The
 * SpecialContent overload shows a product with a square image, title and price, and a click opens
 * ProductDetailsActivity. It then calls applyPosition and picks the root background from
 * positionC. Each overload sets the title and price visibility, the container background and the
 * banner position itself, so a view can be rebound in the other mode.
 */
package com.draromex.ui.index

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.pojo.enums.IndexSpecialEnum
import com.zallelia.model.pojo.index.SpecialContent
import com.zallelia.model.pojo.index.SpecialResponse
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.DisPlayUtils
import com.zallelia.widget.view.CornerImageView
import com.draromex.R
import com.draromex.loadFromUrl
import com.draromex.ui.product.ProductDetailsActivity
import com.draromex.ui.web.TransferEngine

class SpecialView : FrameLayout {

    constructor (context: Context) : super(context) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateView()
    }

    private fun inflateView() {
        FrameLayout.inflate(context, R.layout.item_index_specials, this);
    }

    fun loadSpecials(specialResponse: SpecialResponse) {
        // The container and the banner both get this width on side 4690, and the banner gets
        // 0.31014493 of it on side -4689. For a width of 1000 px that is 1000 * 0.31014493 =
        // 310.14, which truncates to 310.
        val widthPercent = Adaptation.getInstance().getWidthPercent(92f) + DisPlayUtils.dip2px(12f)
        //adaptation
        Adaptation.getInstance().setSideLength(findViewById<LinearLayout>(R.id.container), widthPercent, 4690, false)
        // GONE removes these views from the layout in banner mode. The product overload sets them
        // back to VISIBLE.
        findViewById<TextView>(R.id.title)?.visibility = View.GONE
        findViewById<TextView>(R.id.price)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.container)?.setBackgroundResource(0)
        // The product overload passes 1 here.
        findViewById<CornerImageView>(R.id.banner)?.setPosition(0)
        Adaptation.getInstance().setMargins(findViewById<LinearLayout>(R.id.container), -4693, 10, true)

        Adaptation.getInstance().setSideLength(findViewById<CornerImageView>(R.id.banner), widthPercent, 4690, false)
        Adaptation.getInstance().setSideLength(findViewById<CornerImageView>(R.id.banner), (widthPercent * 0.31014493f).toInt(), -4689, false)

        // When the list is null or empty, no image is loaded and any tag and listener already on
        // root stay as they were.
        if (!specialResponse.specialContents.isNullOrEmpty()) {
            findViewById<CornerImageView>(R.id.banner)?.loadFromUrl(specialResponse.specialContents?.get(0)?.imageUrl)
            // The whole first SpecialContent is stored, and the listener reads it back from the
            // tag when it is clicked.
            findViewById<FrameLayout>(R.id.root)?.tag = specialResponse.specialContents?.get(0)

            findViewById<FrameLayout>(R.id.root)?.setOnClickListener {
                it.tag.let { special ->
                    (special as? SpecialContent)?.url?.let { url ->
                        TransferEngine.jumpOrWeb(context, url)
                    }
                }
            }
        }
    }


    fun loadSpecials(specialContent: SpecialContent) {

        //adapt
        Adaptation.getInstance().setSideLengthPercent(findViewById<LinearLayout>(R.id.container), 26.7f, 4690)
        // This square side subtracts 12dip from 26.7 percent of the width, whereas the banner mode
        // adds 12dip to its width.
        val width = Adaptation.getInstance().getWidthPercent(26.7f) - DisPlayUtils.dip2px(12f)
        Adaptation.getInstance().setSquare(findViewById<CornerImageView>(R.id.banner), width, false)

        findViewById<TextView>(R.id.title)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.price)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.container)?.let {
            it.setBackgroundResource(R.drawable.corner_6_bg_e7e7e7)
        }
        // A null productCode leaves a null tag, which fails the String check below, so the click
        // does nothing.
        findViewById<FrameLayout>(R.id.root)?.tag = specialContent.rootProduct?.productCode
        findViewById<FrameLayout>(R.id.root)?.setOnClickListener {
            it.tag.let {
                if (it is String) {
                    it.let {
                        context.startActivity(ProductDetailsActivity.newIntent(context, it))
                    }
                }
            }
        }

        // transitionName exists only from API 21 onward. It is built by formatting the
        // image_transation_name template with the preview url.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<CornerImageView>(R.id.banner)?.let {
                it.transitionName = String.format(context.getString(R.string.image_transation_name), specialContent.rootProduct?.previewImageUrl)
            }
        }
        findViewById<CornerImageView>(R.id.banner)?.setPosition(1)
        findViewById<CornerImageView>(R.id.banner)?.let {
            it.loadFromUrl(specialContent.rootProduct?.previewImageUrl)
        }
        findViewById<TextView>(R.id.title)?.let { title ->
            title.text = specialContent.rootProduct?.title
        }

        findViewById<TextView>(R.id.price)?.let {
            it.text = String.format(context.getString(R.string.rmb_template), FormatUtils.formatPrice(specialContent.rootProduct?.price))
        }

        // INVISIBLE hides the container's content but keeps its space, so the items around it stay
        // in place.
        if (specialContent.id == -996L) {
            findViewById<LinearLayout>(R.id.container)?.visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.container)?.visibility = View.VISIBLE
        }
        // A null positionC is treated as 中. The background checks below compare the raw positionC,
        // so null falls through to full_white.
        applyPosition(specialContent.positionC ?: IndexSpecialEnum.中.value)
        if (IndexSpecialEnum.左下.value == specialContent.positionC) {
            findViewById<FrameLayout>(R.id.root)?.setBackgroundResource(R.drawable.corner_bottom_left_12_bg_white)
        } else if (IndexSpecialEnum.右下.value == specialContent.positionC) {
            findViewById<FrameLayout>(R.id.root)?.setBackgroundResource(R.drawable.corner_bottom_right_12_bg_white)
        } else {
            findViewById<FrameLayout>(R.id.root)?.setBackgroundResource(R.drawable.full_white)
        }
    }

    /**
     * Resets the container's margins and then sets the -4692 and -4691 margins of both root and
     * container by positionC. The 左 group puts 4 percent on root and 1.45 percent on the container
     * on side -4692, and the 右 group puts them on -4691. Any other value sets all of them to 0.
     * Every branch writes both sides on both views, so values left by an earlier binding are
     * always replaced.
     */
    private fun applyPosition(i: Int) {
        Adaptation.getInstance().setMargins(findViewById<LinearLayout>(R.id.container), -4693, 10, true)
        Adaptation.getInstance().setMargins(findViewById<LinearLayout>(R.id.container), 4694, 0, true)
        if (i == IndexSpecialEnum.左上.value || i == IndexSpecialEnum.左.value || i == IndexSpecialEnum.左下.value) {
            Adaptation.getInstance().setMarginsPercent(findViewById<FrameLayout>(R.id.root), -4692, 4f, true)
            Adaptation.getInstance().setMarginsPercent(findViewById<FrameLayout>(R.id.root), -4691, 0f, true)
            Adaptation.getInstance().setMarginsPercent(findViewById<LinearLayout>(R.id.container), -4692, 1.45f, true)
            Adaptation.getInstance().setMarginsPercent(findViewById<LinearLayout>(R.id.container), -4691, 0f, true)
        } else if (i == IndexSpecialEnum.右上.value || i == IndexSpecialEnum.右.value || i == IndexSpecialEnum.右下.value) {
            Adaptation.getInstance().setMarginsPercent(findViewById<FrameLayout>(R.id.root), -4692, 0f, true)
            Adaptation.getInstance().setMarginsPercent(findViewById<FrameLayout>(R.id.root), -4691, 4f, true)
            Adaptation.getInstance().setMarginsPercent(findViewById<LinearLayout>(R.id.container), -4692, 0f, true)
            Adaptation.getInstance().setMarginsPercent(findViewById<LinearLayout>(R.id.container), -4691, 1.45f, true)
        } else {
            Adaptation.getInstance().setMarginsPercent(findViewById<FrameLayout>(R.id.root), -4692, 0f, true)
            Adaptation.getInstance().setMarginsPercent(findViewById<FrameLayout>(R.id.root), -4691, 0f, true)
            Adaptation.getInstance().setMarginsPercent(findViewById<LinearLayout>(R.id.container), -4692, 0f, true)
            Adaptation.getInstance().setMarginsPercent(findViewById<LinearLayout>(R.id.container), -4691, 0f, true)
        }
    }
}

/*
 * Builds a section header (a title plus an optional "more" link) inflated into this FrameLayout
 * from item_index_header. Each Special overload shows the root and sets its background, title
 * color and margins. It shows the more view only when a URL is present, and stores that URL in the
 * view's tag for a click listener that passes it to TransferEngine.jumpOrWeb. The TopOptions
 * overload only hides the header. Every call sets background, color and visibility again, so one
 * instance can be reused for different data.
 */
package com.draromex.ui.index

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zallelia.model.pojo.index.SpecialResponse
import com.zallelia.model.pojo.index.TopOptions
import com.zallelia.widget.util.Adaptation
import com.draromex.R
import com.draromex.ui.web.TransferEngine
import kotlinx.android.synthetic.main.item_index_header.view.*

class IndexHeaderView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs, defStyleAttr) {
        inflateLayout()
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.item_index_header, this)
    }

    fun loadHeader(topOptions: TopOptions?){
        // The TopOptions argument is not read; this overload just collapses the header so it takes
        // no space.
        root.visibility = View.GONE
    }

    fun loadHeader(data: SpecialResponse?){
        root.visibility = View.VISIBLE
        // Type "F" gets the rounded top background; any other type, or null data, passes 0, which
        // removes a background left by an earlier call.
        root?.setBackgroundResource(if (TextUtils.equals("F", data?.type)) R.drawable.corner_top_12_bg_ff702b else 0)
        // Type "D" gives the dark title color; every other type, including null data, gives a
        // white title.
        title.setTextColor(
                if (TextUtils.equals("D", data?.type)) context.resources.getColor(R.color._2a2637)
                else Color.WHITE
        )
        title.text = data?.title
        // The SpecialContent overload repeats these two margin calls, so both full-width header
        // styles get the same spacing.
        Adaptation.getInstance().setMarginsPercent(root, -4691, 4f, true)
        Adaptation.getInstance().setMarginsPercent(root, -4692, 4f, true)
        // Only null hides the link; an empty moreUrl string still shows it.
        to_more?.visibility = if (data?.moreUrl == null) View.GONE else View.VISIBLE
        (data?.moreUrl)?.let {
            // The URL goes into the tag and the listener reads the tag at click time, so after a
            // reload a click follows the newest URL.
            to_more?.tag = it
            to_more?.setOnClickListener {
                (it.tag as? String)?.let {
                    TransferEngine.jumpOrWeb(context, it)
                }
            }
        }
    }


    fun loadHeader(data: com.zallelia.model.pojo.index.SpecialContent?) {
        root.visibility = View.VISIBLE
        root?.setBackgroundResource(R.drawable.corner_top_12_bg_white)
        title.setText(data?.rootTitle)
        title.setTextColor(context.resources.getColor(R.color._2a2637))
        Adaptation.getInstance().setMarginsPercent(root, -4691, 4f, true)
        Adaptation.getInstance().setMarginsPercent(root, -4692, 4f, true)

        to_more?.visibility = if (data == null || data.rootMoreUrl == null) View.GONE else View.VISIBLE

        (data?.rootMoreUrl)?.let {
            to_more?.tag = it
            to_more?.setOnClickListener {
                (it.tag as? String)?.let {
                    TransferEngine.jumpOrWeb(context, it)
                }
            }
        }
    }

    fun loadShopHeader(data: com.zallelia.model.pojo.index.SpecialResponse?){
        root.visibility = View.VISIBLE
        // Shop headers clear the background, always use the dark title and take one fixed margin
        // call instead of the two percent-based ones.
        root?.setBackgroundResource(0)
        title.setText(data?.title)
        title.setTextColor(context.resources.getColor(R.color._2a2637))
        Adaptation.getInstance().setMargins(root, 4694, 0, false)
        to_more?.visibility = if (data == null || data.moreUrl == null) View.GONE else View.VISIBLE

        (data?.moreUrl)?.let {
            to_more?.tag = it
            to_more?.setOnClickListener {
                (it.tag as? String)?.let {
                    TransferEngine.jumpOrWeb(context, it)
                }
            }
        }
    }

    fun loadShopHeader(data: com.zallelia.model.pojo.index.SpecialContent?) {
        root.visibility = View.VISIBLE
        root?.setBackgroundResource(0)
        title.setText(data?.rootTitle)
        title.setTextColor(context.resources.getColor(R.color._2a2637))
        Adaptation.getInstance().setMargins(root, 4694, 0, false)
        to_more?.visibility = if (data == null || data.rootMoreUrl == null) View.GONE else View.VISIBLE

        (data?.rootMoreUrl)?.let {
            to_more?.tag = it
            to_more?.setOnClickListener {
                (it.tag as? String)?.let {
                    TransferEngine.jumpOrWeb(context, it)
                }
            }
        }
    }
}

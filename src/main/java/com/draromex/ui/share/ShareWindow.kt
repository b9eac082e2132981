/*
 * Shows a full-width share sheet pinned to the bottom of the screen. It publishes a Share (url,
 * title, preview image and subtitle) as a Umeng web link to the platform matching the tapped
 * button, or copies its url. Callers pass the data through show(share), which stores it in
 * shareInfo before the dialog opens. The platform and copy-link handlers read shareInfo and share
 * or copy nothing while it is null.
 */
package com.draromex.ui.share

import android.app.Activity
import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zallelia.framework.utils.ABTextUtil
import com.zallelia.model.pojo.Share
import com.zallelia.widget.dialog.BaseDialog
import com.draromex.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class ShareWindow(context: Context) : BaseDialog(context, R.style.pass_input_dialog) {

    /**
     * One listener serves all five platform buttons. It dismisses the sheet before the null check,
     * so a tap with no shareInfo still closes the sheet.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(p0: View?) {
            dismiss()
            shareInfo?.let {
                val web = UMWeb(it.url);
                web.setTitle(it.title)
                val umImage = UMImage(context, it.previewImageUrl)
                web.setThumb(umImage)
                // TextUtils.isEmpty treats null and "" alike, so a missing subtitle falls back to
                // the title.
                web.setDescription(if (TextUtils.isEmpty(it.subTitle)) it.title else it.subTitle)
                // The dialog must be built with an Activity context, because this cast throws
                // ClassCastException otherwise.
                ShareAction(context as Activity).withMedia(web)
                        .setPlatform(when (p0?.id) {
                            // Any id not listed here, including a null view, falls through to the
                            // else branch and shares to Weibo (SINA).
                            R.id.wechat -> SHARE_MEDIA.WEIXIN
                            R.id.weixin_circle -> SHARE_MEDIA.WEIXIN_CIRCLE
                            R.id.qq -> SHARE_MEDIA.QQ
                            R.id.weibo -> SHARE_MEDIA.SINA
                            R.id.qzone -> SHARE_MEDIA.QZONE

                            else -> SHARE_MEDIA.SINA
                        })
                        .setCallback(object : UMShareListener {
                            override fun onResult(p0: SHARE_MEDIA?) {
                            }

                            override fun onCancel(p0: SHARE_MEDIA?) {
                            }

                            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                            }

                            override fun onStart(p0: SHARE_MEDIA?) {
                            }
                        })
                        .share()
            }
        }

    }

    init {
        setContentView(R.layout.dialog_share)
        findViewById<TextView>(R.id.qq)?.let {
            it.setOnClickListener(clickListener)
        }
        findViewById<TextView>(R.id.qzone)?.let {
            it.setOnClickListener(clickListener)
        }
        findViewById<TextView>(R.id.wechat)?.let {
            it.setOnClickListener(clickListener)
        }
        findViewById<TextView>(R.id.weibo)?.let {
            it.setOnClickListener(clickListener)
        }
        findViewById<TextView>(R.id.weixin_circle)?.let {
            it.setOnClickListener(clickListener)
        }
        // Unlike the platform buttons, copy-link dismisses only when shareInfo is set, so with no
        // data a tap leaves the sheet open.
        findViewById<TextView>(R.id.copy_link)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    shareInfo?.let {
                        ABTextUtil.copyText(it.url, context)
                        dismiss()
                    }
                }
            })
        }
        findViewById<AppCompatButton>(R.id.cancel)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    dismiss()
                }

            })
        }
    }

    /**
     * The field persists after dismiss(), so a later plain show() reuses the last Share passed in.
     */
    private var shareInfo: Share? = null

    fun show(share: Share) {
        shareInfo = share
        show()
    }

    /**
     * The isShowing guard makes repeated calls harmless. Bottom gravity, MATCH_PARENT width and
     * zero decor padding make the sheet span edge to edge.
     */
    override fun show() {
        if (isShowing) {
            return
        }
        super.show()
        val layoutParams = window?.attributes
        layoutParams?.let {
            it.gravity = Gravity.BOTTOM
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = layoutParams
    }
}

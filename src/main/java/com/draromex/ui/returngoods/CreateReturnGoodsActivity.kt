/*
 * Builds a return or exchange request for the order passed in the intent: it lists that order's
 * products and collects an after-sale type, a reason, a text description and photos. The submit
 * button is enabled only when canSubmit passes. Submitting first uploads the selected image URIs
 * through UploadManager, and uploadCaller's finish callback stores the returned URLs in
 * afterSaleParams and only then calls createAfterSale. afterSaleParams and selectedImages are the
 * shared state that the dialogs, the text watcher, image add and delete, and canSubmit all read or
 * write. Picked photos arrive through onActivityResult under request codes 769 (album) and 770
 * (camera).
 */
package com.draromex.ui.returngoods

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.GridLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zallelia.framework.event.OrderRefreshEvent
import com.zallelia.framework.utils.AppUtil
import com.zallelia.model.CallBack
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.aftersale.AfterSaleParams
import com.zallelia.model.pojo.aftersale.AfterSaleTypes
import com.zallelia.model.pojo.order.OrderListDTO
import com.zallelia.model.upload.UploadCaller
import com.zallelia.model.upload.UploadManager
import com.zallelia.model.upload.UriUtils
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.DisPlayUtils
import com.zallelia.widget.view.CornerImageView
import com.draromex.R
import com.draromex.loadFromUrl
import com.draromex.loadUrl
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable

import java.io.IOException
import java.util.LinkedList

import org.greenrobot.eventbus.EventBus

class CreateReturnGoodsActivity : SwipeBackBaseActivity() {
    override fun getResIds(): IntArray = intArrayOf(R.id.root_type, R.id.root_reason, R.id.submit_return, R.id.add_flag)

    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        // Taps flagged by AppUtil.isFastClick are dropped before dispatch, so a quick double tap
        // on submit does not start the upload twice.
        if (AppUtil.isFastClick()) {
            return
        }
        when (resId) {
            R.id.submit_return -> uploadImages()
            R.id.root_reason -> showReasonDialog()
            R.id.root_type -> showTypeDialog()
            R.id.add_flag -> showPhotoChooser()
        }
    }


    private var rxPermissions: RxPermissions? = null
    private var reasonList: ArrayList<String>? = null
    /**
     * Holds the camera output URI between takePhoto and onActivityResult, because the camera
     * result is read from here and not from the returned intent.
     */
    private var photoUri: Uri? = null


    var typeDialog: SelectDialog<Int>? = null
    var reasonDialog: SelectDialog<String>? = null
    private val disposables = CompositeDisposable()
    private val afterSaleParams = AfterSaleParams()
    override fun layout(): Int = R.layout.activity_create_return_goods

    override fun orangeBG(): Boolean = true

    override fun translucent(): Boolean = false

    /**
     * Four squares per row after seven 15dp gaps, using integer division; e.g. a 1080px screen at
     * 3x density gives (1080 - 7 * 45) / 4 = 191px.
     */
    private val imageSize: Int = (Adaptation.getInstance().screenWidth - DisPlayUtils.dip2px(15f) * 7) / 4


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle(R.string.request_return_goods)
        rxPermissions = RxPermissions(this)
        // The selected string itself is stored as afterSaleParams.reason, so this list's order is
        // the order shown in the reason dialog.
        reasonList = arrayListOf(
            getString(R.string.goods_fact_not_fit),
            getString(R.string.quality_reason),
            getString(R.string.now_not_want_buy),
            getString(R.string.too_expensive),
            getString(R.string.price_changed),
            getString(R.string.now_no_store),
            getString(R.string.repeat_order),
            getString(R.string.wrong_select),
            getString(R.string.wrong_pay_type),
            getString(R.string.wrong_address),
            getString(R.string.other_reason)
        )
        // If the intent has no order, orderId stays null and canSubmit can never pass.
        bindOrder()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    private fun bindOrder() {
        afterSaleParams.orderId = getOrderFromIntent()?.id
        findViewById<LinearLayout>(R.id.product_container)?.removeAllViews()
        // The product list is hidden when the order or its product list is null or empty.
        findViewById<LinearLayout>(R.id.product_container)?.visibility = if (getOrderFromIntent()?.productInfoList.isNullOrEmpty()) View.GONE else View.VISIBLE
        getOrderFromIntent()?.productInfoList?.forEach { product ->
            val view = layoutInflater.inflate(R.layout.item_simple_product, findViewById<LinearLayout>(R.id.product_container), false)
            view.findViewById<CornerImageView>(R.id.img)?.loadFromUrl(product.previewImageUrl)
            view.findViewById<TextView>(R.id.title)?.text = product.productTitle
            findViewById<LinearLayout>(R.id.product_container).addView(view)
        }
        // Each edit copies the text into afterSaleParams.reasonDescription and re-checks the
        // submit button.
        findViewById<EditText>(R.id.description_reason)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                afterSaleParams.reasonDescription = s.toString()
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // The add tile gets the same square size as the thumbnails so it lines up in the grid.
        Adaptation.getInstance().setSquare(findViewById<FrameLayout>(R.id.add_flag), imageSize, false)
    }

    private fun addImageView(uri: Uri) {
        // Inflated against the grid for its layout params but not attached; it is added explicitly
        // below.
        val view = layoutInflater.inflate(R.layout.item_return_goods_image, findViewById<GridLayout>(R.id.root_images), false)
        view.findViewById<CornerImageView>(R.id.img)?.loadUrl(uri)
        // The URI is kept as the delete icon's tag so deleteClickListener can remove the matching
        // entry from selectedImages.
        view.findViewById<ImageView>(R.id.action_delete)?.tag = uri
        view.findViewById<ImageView>(R.id.action_delete)?.setOnClickListener(deleteClickListener)
        // Inserting at index 0 puts the newest photo first and keeps the add tile after the
        // thumbnails.
        findViewById<GridLayout>(R.id.root_images).addView(view, 0)
        Adaptation.getInstance().setSquare(view, imageSize, false)
        // addSelectedImage has already added the URI, so this count includes the new photo; the
        // add tile hides at five.
        findViewById<FrameLayout>(R.id.add_flag)?.visibility = if (5 == selectedImages.size) View.GONE else View.VISIBLE
        updateSubmitButton()
    }

    private fun submitAfterSale() {
        // Replaces the upload progress text, since the dialog is still showing when this is called
        // from uploadCaller.
        showLoadingDialog(getString(R.string.submiting))
        // On success, OrderRefreshEvent lets order lists reload before this screen closes. On a
        // network error, the loading dialog is dismissed and the error message is shown.
        disposables.add(ApiClient.instance().getService().createAfterSale(afterSaleParams).subscribe({
            cancelLoadingDialog()
            if (it.isSuccess) {
                EventBus.getDefault().post(OrderRefreshEvent())
                toast(getString(R.string.submit_success))
                finish()
            } else {
                toast(it.error)
            }
        }, {
            cancelLoadingDialog()
            toast(getString(R.string.common_network_exception))
        }))
    }

    private fun uploadImages() {
        showLoadingDialog(getString(R.string.uploading))
        // A copy of selectedImages is handed over, so deleting a thumbnail during the upload does
        // not change the queued list.
        UploadManager.instance?.initializeUris(LinkedList(selectedImages), false, uploadCaller)?.execute()
    }

    private fun updateSubmitButton() {
        findViewById<AppCompatButton>(R.id.submit_return)?.isEnabled = canSubmit()
    }

    /**
     * The description is checked raw and trimmed, so a whitespace-only text such as "   " keeps
     * the button disabled.
     */
    private fun canSubmit(): Boolean = selectedImages.isNotEmpty()
            && !afterSaleParams.reason.isNullOrEmpty()
            && !afterSaleParams.reasonDescription.isNullOrEmpty()
            && !afterSaleParams.reasonDescription?.trim().isNullOrEmpty()
            && afterSaleParams.orderId != null
            && afterSaleParams.afterSaleType != null

    /**
     * 选择售后类型
     */
    private fun showTypeDialog() {

        // The dialog is created once and reused; its callback writes afterSaleType and shows the
        // enum name for it.
        if (null == typeDialog) {
            typeDialog = SelectDialog<Int>(this, object : CallBack<Int>() {
                override fun onSuccess(data: Int?) {
                    data?.let {
                        afterSaleParams.afterSaleType = it
                        findViewById<TextView>(R.id.return_type)?.text = when (it) {

                            // Any value other than these two falls back to the select_plz prompt.
                            AfterSaleTypes.退货.value -> AfterSaleTypes.退货.name
                            AfterSaleTypes.换货.value -> AfterSaleTypes.换货.name
                            else -> getString(R.string.select_plz)
                        }
                    }
                    updateSubmitButton()

                }
            })
        }
        typeDialog?.apply {
            // Options come from typeList, so exchange is listed before return.
            this.show(typeList.toMutableList(),
                titleString = getString(R.string.return_goods_type), object : SelectDialog.ItemRender<Int> {
                    override fun render(name: TextView?, t: Int) {
                        name?.text = when (t) {
                            AfterSaleTypes.退货.value -> AfterSaleTypes.退货.name
                            AfterSaleTypes.换货.value -> AfterSaleTypes.换货.name
                            else -> ""
                        }
                    }
                })
        }
    }

    private fun showReasonDialog() {
        // Created once and reused, like typeDialog.
        if (null == reasonDialog) {
            reasonDialog = SelectDialog<String>(this, object : CallBack<String>() {
                override fun onSuccess(data: String?) {
                    data?.let {
                        afterSaleParams.reason = it
                        // An empty selection falls back to the select_plz prompt instead of a
                        // blank label.
                        findViewById<TextView>(R.id.return_reason)?.text = with(it) { if (isEmpty()) getString(R.string.select_plz) else this }
                    }
                    updateSubmitButton()
                }
            })
        }
        reasonDialog?.apply {
            this.show(reasonList?.toMutableList(), getString(R.string.return_goods_type), object : SelectDialog.ItemRender<String> {
                override fun render(name: TextView?, t: String) {
                    name?.text = t
                }
            })
        }
    }


    private fun showPhotoChooser() {
        AlertDialog.Builder(this)
            .setTitle("选择图片")
            .setItems(arrayOf(
                getString(R.string.from_album),
                getString(R.string.take_photo)
            ) as Array<out CharSequence>?) { di: DialogInterface?, byALbum: Int ->
                di?.dismiss()
                // Both permissions are requested whichever item was chosen; below Jelly Bean the
                // read entry is null, and granted is true only when every requested permission is
                // granted.
                rxPermissions?.request(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) Manifest.permission.READ_EXTERNAL_STORAGE else null,
                    Manifest.permission.CAMERA)?.subscribe { granted ->
                    if (granted) {
                        // Item index 0 is the album, 1 is the camera.
                        if (byALbum == 0) {
                            pickFromAlbum()
                        } else {
                            takePhoto()
                        }
                    } else {
                        if (byALbum == 0) {
                            toast(getString(R.string.permission_request_failed_read))
                        } else {
                            toast(getString(R.string.permission_request_failed_photo))
                        }
                    }
                }

            }
            .setNegativeButton("取消", DismissClickListener)
            .create()
            .show()
    }

    /**
     * 从相册选择
     */
    private fun pickFromAlbum() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // An openable image picker; the chosen URI comes back in data.data under request code 769.
        intent.type = "image/*"
        // request code for picking from the album
        startActivityForResult(Intent.createChooser(intent, getString(R.string.from_album)), 769)
    }

    /**
     * 拍照选择
     */
    private fun takePhoto() {
        try {
            // Cleared first so that if takePhoto throws, a later camera result adds nothing
            // instead of an old URI.
            photoUri = null
            // request code for taking a photo
            photoUri = UriUtils.takePhoto(this, 770)
        } catch (e: IOException) {
            e.printStackTrace()
            toast(e.message ?: e.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // An album result is ignored when the intent or its URI is null.
        if (requestCode == 769 && resultCode == Activity.RESULT_OK && data != null) {  // 相册
            addSelectedImage(data.data ?: return)

        } else if (requestCode == 770 && resultCode == Activity.RESULT_OK) {  // 拍照
            // Uses the URI saved by takePhoto; if it is null, addSelectedImage ignores it.
            addSelectedImage(photoUri)
        }

    }

    /**
     * 存储选择的图片
     */
    private fun addSelectedImage(uri: Uri?) {
        // A null URI is ignored, so a cancelled or failed camera capture adds no thumbnail.
        uri?.let {
            selectedImages.add(it)
            addImageView(it)
        }
    }

    /**
     * The safe cast gives null when the extra is missing or not an OrderListDTO; it is read again
     * on each call.
     */
    private fun getOrderFromIntent() = (intent?.getSerializableExtra("orderList") as? OrderListDTO)
    /**
     * Kept in insertion order, while the grid shows the thumbnails newest first.
     */
    private val selectedImages: LinkedList<Uri> = LinkedList()

    private val uploadCaller = object : UploadCaller() {
        override fun onProgressUpdate(progress: Int) {
            // Re-shows the loading dialog with the current percentage on each progress update.
            showLoadingDialog("上传中…$progress%")
        }

        override fun finish(urls: MutableList<String>?, isSuccess: Boolean, failedCount: Int) {
            urls?.let {
                // The after-sale request is sent only when the upload reports success and returned
                // at least one URL; otherwise the dialog closes with a failure toast.
                if (isSuccess && it.isNotEmpty()) {
                    afterSaleParams.afterSaleImageList = it
                    submitAfterSale()
                } else {
                    cancelLoadingDialog()
                    toast(getString(R.string.upload_failed))
                }
                return
            }
            // Reached only when urls is null, which also counts as a failed upload.
            cancelLoadingDialog()
            toast(getString(R.string.upload_failed))

        }
    }

    /**
     * Removes the tagged URI from selectedImages, then removes the icon's parent view from the
     * grid.
     */
    private val deleteClickListener = View.OnClickListener {
        (it?.tag as? Uri)?.let { uri ->
            selectedImages.remove(uri)
        }
        findViewById<GridLayout>(R.id.root_images)?.removeView(it?.parent as? View?)
        // Re-shows the add tile once fewer than five photos remain.
        findViewById<FrameLayout>(R.id.add_flag)?.visibility = if (5 == selectedImages.size) View.GONE else View.VISIBLE
        updateSubmitButton()

    }

    private var typeList = arrayListOf(
        AfterSaleTypes.换货.value,
        AfterSaleTypes.退货.value
    )

    companion object {

        // The order travels as a Serializable extra under "orderList", the same key
        // getOrderFromIntent reads.
        fun newIntent(context: Context, orderList: OrderListDTO) = Intent(context, CreateReturnGoodsActivity::class.java).apply {
            putExtra("orderList", orderList)
        }
    }
}

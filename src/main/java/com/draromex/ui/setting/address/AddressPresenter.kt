/*
 * Validates the address form, runs the model's area, address-list, create/update and delete calls,
 * and reports each result to the attached view. Required fields are checked in a fixed order, and
 * the first blank one shows a toast and stops the save. Each save and delete shows a loading
 * dialog before calling the model, and both the success and error callbacks cancel it. Attaching a
 * view through takeView starts loadAddressList at once. Every view call goes through mView?, so
 * nothing runs while no view is attached.
 */
package com.draromex.ui.setting.address

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.user.Area
import com.zallelia.model.pojo.user.UserAddress
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped

import javax.inject.Inject

@ActivityScoped
class AddressPresenter @Inject constructor(): AddressContract.Presenter() {


    /**
     * Only the parent area's id is passed on; a null area gives the model a null id.
     */
    override fun loadArea(area: Area?, callBack: CallBack<ResponseList<Area>>) {
        model?.loadArea(area?.id,callBack)
    }

    override fun save(addressId:Long? ,area: Area?, defaultFlag:Boolean?, detailAddress: String?, mobilePhone:String?,
            phone:String?, consignee:String?, name:String?, postalCodes:String?) {
        // Checks run in this order: consignee, detail address, postal code, mobile phone. Only the
        // first blank one is reported. Area, phone and name are not checked.
        if (consignee.isNullOrBlank()){
            mView?.run {
                toast(getString(R.string.empty_receive_person))
            }
            return
        }
        if (detailAddress.isNullOrBlank()){
            mView?.run {
                toast(getString(R.string.empty_address_machi))
            }
            return
        }
        if (postalCodes.isNullOrBlank()){
            mView?.run {
                toast(getString(R.string.empty_postal_code))
            }
            return
        }
        if (mobilePhone.isNullOrBlank()){
            mView?.run {
                toast(getString(R.string.input_phone_plz))
            }
            return
        }


        // The loading dialog appears only after every check passes, so the early returns never
        // leave it open.
        mView?.run {
            showLoadingDialog(getString(R.string.operating))
        }
        model?.updateOrCreateAddress(addressId, area, defaultFlag, detailAddress, mobilePhone, phone,
                consignee, name, postalCodes, object : CallBack<EmptyResponse>(){
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                // isSuccess false is a failure reported in the response and goes to
                // updateOrCreateError. Transport failures arrive in onError instead.
                if (data.isSuccess){
                    // A non-null addressId means an existing address was edited. Null means one
                    // was created.
                    if (addressId != null){
                        mView?.updateSuccess()
                    }else{
                        mView?.createSuccess()
                    }
                }else{
                    mView?.updateOrCreateError(data.error)
                }
            }

            override fun onError(throwable: Throwable?) {
                // After the default error handling, the dialog is closed. The view gets no
                // separate error callback here.
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }



    override fun deleteAddress(id: Long) {
        mView?.run {
            showLoadingDialog(getString(R.string.deleting))
        }
        model?.deleteAddress(id,object :CallBack<EmptyResponse>(){
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess){
                    mView?.deleteAddresSuccess()
                }else{
                    mView?.deleteAddresFailed(data.error)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    override fun takeView(view: AddressContract.View?) {
        super.takeView(view)
        // The list is fetched as soon as a view is attached, so the view must be ready for
        // onGetAddress.
        loadAddressList()
    }

    override fun loadAddressList() {
        model?.loadAddressList(object : CallBack<ResponseList<UserAddress>>(){
            override fun onSuccess(data: ResponseList<UserAddress>?) {
                // A null response is dropped without notifying the view.
                if (data!= null){
                    mView?.onGetAddress(data)
                }
            }
        })
    }

}

/*
 * Serves as the singleton data layer for address screens, turning Rx calls on the injected Api
 * into CallBack results. Each method subscribes right away, routes emitted values to onSuccess and
 * stream errors to onError, and passes the subscription to queue. Area loading also checks the
 * response's isSuccess flag, while the other calls forward any emitted response unchecked. Saving
 * builds a UserAddress from the given fields and picks insert or update.
 */
package com.draromex.ui.setting.address

import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.user.Area
import com.zallelia.model.pojo.user.UserAddress

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class AddressModel @Inject constructor() : AddressContract.Model() {
    /**
     * The api is field-injected, so it must be set by the injector before any method runs.
     */
    @field:[Inject Named("zallelia")]
    lateinit var api: Api

    override fun loadAddressList(addressList: CallBack<ResponseList<UserAddress>>) {
        val sub = api.getAllAddress().subscribe({ addressList.onSuccess(it) }, { addressList.onError(it) })
        queue(sub)
    }

    override fun deleteAddress(id: Long, callBack: CallBack<EmptyResponse>) {
        val sub = api.deleteAddress(id).subscribe({ callBack.onSuccess(it) }, { callBack.onError(it) })
        queue(sub)
    }

    override fun loadArea(areaId: String?, callBack: CallBack<ResponseList<Area>>) {
        // A null areaId is sent as "1".
        val sub = api.loadAreas(areaId ?: "1").subscribe({
            // A response that arrives but reports failure goes to onErrorMsg with its error text,
            // not to onSuccess.
            if (it.isSuccess) {
                callBack.onSuccess(it)
            } else {
                callBack.onErrorMsg(it.error)
            }
        }, { callBack.onError(it) })
        queue(sub)
    }
    override fun updateOrCreateAddress(id: Long?, area: Area?, defaultFlag: Boolean?, detailAddress: String, mobilePhone: String?, phone: String?, consignee: String, name: String?, postalCodes: String?, callBack: CallBack<EmptyResponse>) {
        val sub = buildSaveObservable(id, area, defaultFlag, detailAddress, mobilePhone, phone, consignee, name, postalCodes).subscribe({ callBack.onSuccess(it) }, { callBack.onError(it) })
        queue(sub)
    }

    // Inserts a new address when no id is given, otherwise updates the existing one
    private fun buildSaveObservable(id: Long?, area: Area?, defaultFlag: Boolean?, detailAddress: String, mobilePhone: String?, phone: String?, consignee: String, name: String?, postalCodes: String?): Observable<EmptyResponse> {
        val address=UserAddress()
        address.id =id
        address.area=area
        // areaId holds the area's id as a Long, or stays null when no area is given.
        address.areaId=area?.id?.toLong()
        address.defaultFlag=defaultFlag
        address.detailAddress=detailAddress
        address.mobilePhone=mobilePhone
        address.phone=phone
        address.consignee=consignee
        address.name=name
        address.postalCode=postalCodes
        return if(id==null)api.insertAddress(address) else api.updateAddress(address)
    }

}

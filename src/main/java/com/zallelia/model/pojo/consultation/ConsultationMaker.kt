package com.zallelia.model.pojo.consultation

/**
 * 商品咨询细项
 */
data class ConsultationMaker(
    val consultationType: Int? = -1,//咨询类型
    val contact: String? = null,//咨询人联系方式
    val content: String? = null//咨询内容
    ,val rootProductCode: String? = null//SRF商品code
)

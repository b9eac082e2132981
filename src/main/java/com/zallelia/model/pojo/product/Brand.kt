/*
 * Product brand whose properties are public to read, but only brandName can be set from outside;
 * the secondary constructor fills in just the name. equals and hashCode use the same seven
 * properties in the same order, so equal brands get equal hashes.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse

class Brand() : HttpBaseResponse() {
    var id: Long? = null
        private set
    var brandName: String? = null
    var brandAlias: String? = null
        private set
    var brandLogo: String? = null
        private set
    var disabled: Boolean? = null
        private set
    var indexValue: Int? = null
        private set
    var createTime: Long? = null
        private set

    /**
     * Sets only brandName, so this Brand equals another only if that one also has every other
     * property null.
     */
    constructor(name: String) : this() {
        brandName = name
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass never equals a Brand.
        if (javaClass != other?.javaClass) return false

        other as Brand

        if (id != other.id) return false
        if (brandName != other.brandName) return false
        if (brandAlias != other.brandAlias) return false
        if (brandLogo != other.brandLogo) return false
        if (disabled != other.disabled) return false
        if (indexValue != other.indexValue) return false
        if (createTime != other.createTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (brandName?.hashCode() ?: 0)
        result = 31 * result + (brandAlias?.hashCode() ?: 0)
        result = 31 * result + (brandLogo?.hashCode() ?: 0)
        result = 31 * result + (disabled?.hashCode() ?: 0)
        // The Int serves directly as its own hash, and null maps to 0.
        result = 31 * result + (indexValue ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        return result
    }
}

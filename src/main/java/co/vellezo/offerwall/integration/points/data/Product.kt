/*
 * Product record whose id, name, price and most details have private setters, so only
 * reflection-based parsing can fill them; status, statusInfo and expirationText stay writable.
 */
package co.vellezo.offerwall.integration.points.data

import com.google.gson.annotations.SerializedName

class Product {

    var id: Int = 0
        private set

    var name: String? = null
        private set

    var thumbnailUrl: String? = null
        private set

    @SerializedName(value = "company_name")
    var brandName: String? = null
        private set

    var price: Int = 0
        private set

    var itemInfo: String? = null
        private set

    /**
     * Remains "normal" when parsing leaves it unset.
     */
    var status: String? = "normal"

    @SerializedName(value = "status_infos")
    lateinit var statusInfo: StatusInfo

    var expirationText: String? = null

    var duration: Int = 0
        private set
}

/*
 * One purchase record; JSON company_name lands in brandName, and its lateinit strings throw if
 * unassigned.
 */
package co.vellezo.offerwall.integration.points.data

import com.google.gson.annotations.SerializedName

class Purchase {

    lateinit var productName: String

    var thumbnailUrl: String? = null

    @SerializedName(value = "company_name")
    var brandName: String? = null

    lateinit var createdAt: String

    var points: Int = 0
}

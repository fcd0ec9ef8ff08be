/*
 * Holds the purchase records returned by a purchase-list request.
 */
package co.vellezo.offerwall.integration.points.data

data class PurchaseList (val purchases: List<Purchase>)

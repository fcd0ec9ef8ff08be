/*
 * Holds the single product returned by a product-detail request.
 */
package co.vellezo.offerwall.integration.points.data

data class ProductInfo(val product: Product)

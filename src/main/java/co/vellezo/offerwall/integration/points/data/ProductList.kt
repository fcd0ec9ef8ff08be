/*
 * Holds the products returned by a product-list request.
 */
package co.vellezo.offerwall.integration.points.data

data class ProductList (val products: List<Product>)

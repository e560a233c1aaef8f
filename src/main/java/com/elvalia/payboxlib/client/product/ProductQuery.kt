/*
 * A product id paired with its type, as passed to queryProducts.
 */
package com.elvalia.payboxlib.client.product

data class ProductQuery(
    val productId: String,
    val productType: ProductType
)

/*
 * Serializable paywall record: required ID, optional image URL and products, each product with
 * optional priority.
 */
package com.elvalia.acquisitionlib.datasource.paywall.local

import kotlinx.serialization.Serializable

@Serializable
data class PaywallData(
  val paywallID: String,
  val imageURL: String? = null,
  val products: List<Product>? = null
) {

  @Serializable
  data class Product(
    val productID: String,
    val priority: Int? = null
  )
}

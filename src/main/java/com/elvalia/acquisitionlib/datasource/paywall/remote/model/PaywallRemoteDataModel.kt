/*
 * Describes the paywall JSON for Gson: an id, an optional image URL and an optional list of
 * products, each with an id and an optional priority.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote.model

import com.google.gson.annotations.SerializedName

data class PaywallRemoteDataModel(
    @SerializedName("paywallID") val paywallID: String,
    @SerializedName("imageURL") val imageURL: String?,
    @SerializedName("products") val products: List<Product>?,
) {
    data class Product(
        @SerializedName("productID") val id: String,
        @SerializedName("priority") val priority: Int?,
    )
}

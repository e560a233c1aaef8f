/*
 * Carries one toon-art request's input bitmap and identifiers, and derives the cache key for its
 * result.
 */
package com.elvalia.cartoonlib.data.toonart

import android.graphics.Bitmap

data class ToonArtRequestModel(
    val baseCachePath: String,
    val itemId: String = "miletia_profilea",
    val serverId: String = "profilea",
    var imageKey: String,
    val isItemPro: Boolean? = null,
    val bitmap: Bitmap
) {

    /**
     * Concatenates with no separator after baseCachePath, so "/c/", "img" and "srv" give
     * "/c/img_srv"; because imageKey is var, changing it changes the key.
     */
    fun cacheKey(): String {

        val keyBuilder = StringBuilder().apply {
            append(baseCachePath)
            append(imageKey)
            append("_")
            append(serverId)
        }

        return keyBuilder.toString()
    }
}

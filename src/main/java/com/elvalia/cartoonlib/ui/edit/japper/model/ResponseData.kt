/*
 * Bundles a base URL string with a list of raw category entries.
 */
package com.elvalia.cartoonlib.ui.edit.japper.model

data class ResponseData(
    val baseUrl: String, val categories: List<RawCategoryData>
)

/*
 * Holds one category's data and resolves its icon reference against a base URL.
 */
package com.elvalia.cartoonlib.ui.edit.japper.model

data class RawCategoryData(
    val id: String,
    val icon: String,
    val colSpan: Int,
    val type: CategoryType,
    val items: ArrayList<out BaseItem<out BaseDrawData>>
) {
    fun iconUrl(baseUrl: String): String {
        // Slash-containing icons get baseUrl prepended.
        return if (icon.contains('/')) {
            baseUrl + icon
        } else {
            icon
        }
    }
}

/*
 * Groups a file and a target Type with a remote key and asset name that have defaults; only
 * invoiceToken is nullable.
 */
package app.filters.request

import java.io.File
import java.lang.reflect.Type

data class CustomFiltersRequest(
    val invoiceToken: String?,
    val file: File,
    val remoteKey: String = "ai_filters_items",
    val assetName: String = "ai_filters_items.json",
    val type: Type,
)

/*
 * Carries the IDs for a filter request; of its fields, only invoiceToken may be null.
 */
package app.filters.request

data class ApplyFilterRequest(
    val invoiceToken: String?,
    val faceId: String,
    val filterId: String,
    val imageId: String
)

/*
 * Optional editing details for share analytics; width and height are always required.
 */
package app.share.event

data class ShareEventsData(
    val colorId: String? = null,
    val applyAmount: Int?,
    val isPhotoCropped: Boolean?,
    val isEraserUsed: Boolean? = null,
    val hasMiniImage: Boolean?,
    val width: Int,
    val height: Int,
)

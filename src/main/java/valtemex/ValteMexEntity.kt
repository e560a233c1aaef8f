/*
 * Holds a correlation ID and a creation time with an optional untyped context.
 */
package valtemex

data class ValteMexEntity(
    val correlationID: String,
    val createdAt: Long,
    val valteMexContext: Any?
)

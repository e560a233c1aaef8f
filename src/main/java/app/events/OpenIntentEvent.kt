/*
 * Holds one optional file path, which is null when none is given.
 */
package app.events

data class OpenIntentEvent(
    val filePath: String? = null
)

package app.tabs

/**
 * A tab's id and icon URL; equality compares both fields.
 */
data class TabData(
    val id: String,
    val iconUrl: String
)

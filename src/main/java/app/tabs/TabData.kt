package app.tabs

/**
 * A tab's category id and icon URL; equality compares both fields.
 */
data class TabData(
    val categoryId: String,
    val iconUrl: String
)

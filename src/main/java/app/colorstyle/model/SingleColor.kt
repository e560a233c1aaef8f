package app.colorstyle.model

/**
 * Derives from ColorItem, not ColorData; id is passed on to that base.
 */
data class SingleColor(
    val color: String,
    override val id: String
) : ColorItem(id)

package app.colorstyle.model

/**
 * One colour; id is passed on to ColorData.
 */
data class SingleColor(
    val color: String,
    val id: String
) : ColorData(id)

package app.colorstyle.model

/**
 * Base of the editor's colours; colorId names the colour in the keyboard and in deeplinks.
 */
abstract class ColorData(open val colorId: String) {

    /**
     * Item id of this colour on a colour page.
     */
    fun colorId(): String = colorId

    /**
     * Item id of this colour in a before/after page's palette.
     */
    fun splitColorId(): String = colorId
}

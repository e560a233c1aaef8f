package com.elvalia.cartoonlib.ui.edit.japper.model

/**
 * Before/after layouts by catalogue item type: the mask that splits the picture and the divider
 * drawn on the split, both bundled assets.
 */
internal object BeforeAfterProvider {

    private const val FOLDER = "cartoonlib_before_after"

    fun provideData(key: String): BeforeAfterData {
        val name = key.removePrefix("beforeAfter")
        val direction = when (name) {
            "2a" -> GestureDirection.HORIZONTAL
            "2b" -> GestureDirection.VERTICAL
            "2c" -> GestureDirection.VERTICAL_REVERSED
            "3a", "3c", "3e", "3g" -> GestureDirection.ROTATE_HORIZONTAL
            else -> GestureDirection.ROTATE_VERTICAL
        }
        return BeforeAfterData(
            dividerPath = "$FOLDER/divider_$name.png",
            maskPath = "$FOLDER/mask_$name.png",
            gestureDirection = direction
        )
    }
}

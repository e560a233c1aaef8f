/*
 * Before/after settings: divider and mask paths with a gesture direction, without color data.
 */
package com.elvalia.cartoonlib.ui.edit.japper.model

internal data class BeforeAfterData(
    val dividerPath: String,
    val maskPath: String,
    val gestureDirection: GestureDirection
)

/*
 * Toolbar state defaulting to no bitmap created or saving and InfoState.Gone.
 */
package app.ui.toolbar

import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoState

data class ToolbarData(
    val isBitmapCreated: Boolean = false,
    val isBitmapSaving: Boolean = false,
    val infoState: InfoState = InfoState.Gone
)

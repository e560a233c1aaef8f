package com.elvalia.cartoonlib.ui.edit

/**
 * Editor functions a free user can tap, named in the free-click event.
 */
enum class EditItem(val eventName: String) {
    Eraser("eraser")
}

/*
 * Chooses whether actions or media content come first in a layout.
 */
package com.elvalia.gallerylib.ui.common.data

enum class LayoutOrder {
    ACTIONS_FIRST,
    MEDIA_CONTENT_FIRST
}

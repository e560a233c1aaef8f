/*
 * Drip link subtypes, each paired with a lowercase string name.
 */
package com.elvalia.deeplinklib.model.drip

enum class DeepLinkDripType(val dripTypeName: String) {
    OVERLAY("overlay"),
    BACKGROUND("background"),
    COLOR("color"),
    STICKER("sticker")
}

/*
 * Segmentation link subtypes, each paired with a lowercase string name.
 */
package com.elvalia.deeplinklib.model.segmentation

enum class DeepLinkSegmentationType(val segmentationTypeName: String) {
    SPIRAL("spiral"),
    BACKGROUND("background"),
    MOTION("motion")
}

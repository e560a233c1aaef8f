/*
 * Two display modes for a face: normal or cartoon.
 */
package com.elvalia.cartoonlib.ui.process.view.faces

enum class FaceDisplayType {
    NORMAL,
    CARTOON
}

/*
 * Wraps a single CropState value as immutable view state.
 */
package com.elvalia.facecroplib

data class FaceAnalyzeViewState(
    val progressCustom: CropState,
)

/*
 * Sealed outcome of a toon-art request: either a result bitmap with its duration or an Error, so a
 * when over it can be exhaustive.
 */
package com.elvalia.cartoonlib.data.toonart

import android.graphics.Bitmap
import com.elvalia.cartoonlib.data.common.Error

sealed interface ToonArtResult {

    data class Success(
        val responseBitmap: Bitmap,
        val duration: Long
    ) : ToonArtResult

    data class Failure(
        val error: Error
    ) : ToonArtResult
}

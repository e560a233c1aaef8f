/*
 * Outcome of a cartoon request: Success carries the returned bitmap, sdMaxSize and duration, while
 * Failure wraps an Error.
 */
package com.elvalia.cartoonlib.data.cartoon

import android.graphics.Bitmap
import com.elvalia.cartoonlib.data.common.Error

/**
 * CartoonLib cartoon result
 */
sealed interface CartoonResult {
    data class Success(
        val responseBitmap: Bitmap, val sdMaxSize: Int, val duration: Long
    ) : CartoonResult

    data class Failure(val error: Error) : CartoonResult
}

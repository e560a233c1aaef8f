/*
 * Fakes a progress count from 0 to 100 by reposting progressTicker on a Handler bound to the
 * creating thread's Looper. Ticks slow down as progress grows; each tick calls onProgress, and
 * reaching 100 calls onComplete. Errors are posted on a separate Handler, and reset clears both
 * Handlers and the counters.
 */
package com.elvalia.facecroplib

import android.os.Handler

class ProgressSimulator {

    val progressHandler = Handler()
    val errorHandler = Handler()
    var delayMillis = 15L

    var onError: ((CropState) -> Unit)? = null
    var onProgress: ((Int) -> Unit)? = null
    var onComplete: (() -> Unit)? = null

    var finishing = false
    var progress = 0

    /**
     * The error arrives after 250 ms and stops the ticks, so no later progress covers it; reset
     * cancels it if still pending.
     */
    fun reportError(error: CropState) {
        errorHandler.postDelayed(
            {
                onError?.invoke(error)
                progressHandler.removeCallbacks(progressTicker)
            },
            250
        )
    }

    fun reset() {
        progressHandler.removeCallbacksAndMessages(null)
        errorHandler.removeCallbacksAndMessages(null)

        progress = 0
        delayMillis = 15L
        finishing = false
    }

    val progressTicker: Runnable = object : Runnable {
        override fun run() {
            if (progress >= 100) {
                onComplete?.invoke()
                progressHandler.removeCallbacks(this)
                reset()
                return
            }

            // Ticks come every 15 ms up to 40, then every 300, 700, 1500 and 4000 ms, and above 97
            // once a minute, so the count nearly stalls until finishing cuts the delay to 1 ms.
            delayMillis = when {
                finishing -> 1L
                progress > 97 -> 60000L
                progress > 90 -> 4000L
                progress > 80 -> 1500L
                progress > 60 -> 700L
                progress > 40 -> 300L
                else -> 15L
            }

            progress++
            onProgress?.invoke(progress)

            progressHandler.postDelayed(this, delayMillis)
        }
    }
}

/*
 * Fakes a rising percentage on a Handler bound to the creating thread's Looper. Each tick adds one
 * to onScreenProgress, reports it through onProgress and posts itself again after a delay that
 * grows near 100. At 100 the tick calls onComplete unless skipCompletion is set, then resets. fail
 * reports through onError and stops further ticks.
 */
package com.elvalia.cartoonlib.ui.process

import android.os.Handler

internal class ProgressSimulator {
    var interval: Long = 300L
    var onProgress: ((Int) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
    var onScreenProgress = 0
    var fastMode = false
    var skipCompletion = false
    var onCancel: (() -> Unit)? = null
    var onComplete: (() -> Unit)? = null
    val handler = Handler()
    val ticker: Runnable = TickRunnable()

    fun fail(error: Throwable) {
        onError?.invoke(error)
        handler.removeCallbacks(ticker)
    }

    fun reset() {
        handler.removeCallbacksAndMessages(null)
        onScreenProgress = 0
        interval = 300L
        fastMode = false
        skipCompletion = false
    }

    private inner class TickRunnable : Runnable {
        override fun run() {
            if (onScreenProgress >= 100) {
                if (!skipCompletion) onComplete?.invoke()
                handler.removeCallbacks(this)
                reset()
                return
            }
            // the closer to completion, the slower the simulated progress advances
            interval = when {
                fastMode -> 1L
                // From 98 each step waits a minute, so reaching 100 takes two more minutes unless
                // fastMode is set.
                onScreenProgress > 97 -> 60_000L
                onScreenProgress > 90 -> 4_000L
                onScreenProgress > 80 -> 1_500L
                onScreenProgress > 60 -> 700L
                else -> 300L
            }
            onProgress?.invoke(++onScreenProgress)
            handler.postDelayed(this, interval)
        }
    }
}

package progress

import android.os.Handler
import android.os.Looper

/**
 * Shown progress of a download: progressRunnable counts up to 99 % while the download runs; once
 * isCompleted is set the count finishes and onCompleted is called. fail stops the count and
 * reports the error.
 */
class DownloadCallbacks {
    var onProgress: ((Int) -> Unit)? = null
    var onCancelled: (() -> Unit)? = null
    var onCompleted: (() -> Unit)? = null
    var onFail: ((Throwable) -> Unit)? = null

    val handler = Handler(Looper.getMainLooper())

    @Volatile
    var isCompleted = false

    var progress = 0

    val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isCompleted) {
                onProgress?.invoke(100)
                onCompleted?.invoke()
                return
            }
            if (progress < 99) progress++
            onProgress?.invoke(progress)
            handler.postDelayed(this, PROGRESS_STEP_MILLIS)
        }
    }

    fun fail(throwable: Throwable) {
        handler.removeCallbacks(progressRunnable)
        onFail?.invoke(throwable)
    }

    fun reset() {
        handler.removeCallbacks(progressRunnable)
        progress = 0
        isCompleted = false
    }

    companion object {
        private const val PROGRESS_STEP_MILLIS = 100L
    }
}

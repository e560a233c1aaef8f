package promotion

import android.os.Handler
import android.os.Looper

/**
 * Counts one auto-scroll step into the view model's promotionLiveData every 2000 ms, from
 * 2000 ms after start until cancel.
 */
class AutoScrollTimer(private val viewModel: PromotionViewModel) {
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            viewModel.promotionLiveData.value = (viewModel.promotionLiveData.value ?: 0) + 1
            handler.postDelayed(this, STEP_MILLIS)
        }
    }

    fun start() {
        handler.postDelayed(tick, STEP_MILLIS)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }

    companion object {
        private const val STEP_MILLIS = 2000L
    }
}

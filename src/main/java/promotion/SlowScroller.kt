package promotion

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * A pager scroller that turns every page in 1000 ms, whatever span the pager asks for.
 */
class SlowScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, SCROLL_MILLIS)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, SCROLL_MILLIS)
    }

    companion object {
        private const val SCROLL_MILLIS = 1000
    }
}

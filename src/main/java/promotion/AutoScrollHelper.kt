package promotion

import android.os.Handler
import android.os.Looper
import androidx.viewpager.widget.ViewPager

/**
 * The promotion pager's first auto-scroll step: runnable turns viewPager one page on, from the
 * last page back to the first.
 */
class AutoScrollHelper {
    var viewPager: ViewPager? = null
    val handler = Handler(Looper.getMainLooper())
    val runnable: Runnable? = Runnable {
        val pager = viewPager ?: return@Runnable
        val count = pager.adapter?.count ?: 0
        if (count > 0) {
            pager.currentItem = (pager.currentItem + 1) % count
        }
    }
}

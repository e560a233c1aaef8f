/*
 * Logs category analytics events and separates tab taps ("catClick") from swipes ("catSwipe").
 * Both listeners share isIdle and shouldTrackSwipe. A tap while the pager is idle clears
 * shouldTrackSwipe, so the page change it causes is not logged again. Dragging or returning to
 * idle turns swipe tracking back on. categoryIds must be filled in page order for swipes to be
 * logged.
 */
package app.tabs

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elvalia.cartoonlib.ui.util.EmptyTabLayoutListener
import net.elvalia.analyticslib.eventbox.EventBox

class CategoryTabTracker {

    val categoryIds = ArrayList<String>()

    var isIdle = true

    var shouldTrackSwipe = true

    val tabSelectedListener = object : EmptyTabLayoutListener() {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Tabs without a String tag are ignored.
            val id = tab.tag as? String ?: return
            // Selections made while the pager is being dragged are not counted as clicks.
            if (isIdle) {
                // A tapped tab also selects its page; skip the swipe event for that page change.
                shouldTrackSwipe = false
                logEvent(
                    id,
                    "catClick"
                )
            }
        }
    }

    val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    isIdle = false
                    shouldTrackSwipe = true
                }
                ViewPager.SCROLL_STATE_IDLE -> {
                    isIdle = true
                    shouldTrackSwipe = true
                }
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // With getOrNull, positions past the end of categoryIds skip logging instead of
            // throwing.
            val id = categoryIds.getOrNull(position)
            if (id != null && shouldTrackSwipe) {
                logEvent(
                    id,
                    "catSwipe"
                )
            }
        }
    }

    private fun logEvent(id: String, eventName: String) {
        EventBox.logEvent(eventName, "id" to id)
    }
}

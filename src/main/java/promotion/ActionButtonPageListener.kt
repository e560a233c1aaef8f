package promotion

import android.content.res.ColorStateList
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Tints the action button with the colour of the page turned to (colors[N] belongs to page N).
 */
class ActionButtonPageListener(
    private val button: View,
    private val colors: List<Int>
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        button.backgroundTintList = ColorStateList.valueOf(colors[position])
    }
}

package promotion

import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * Sets the action text of the page turned to (texts[N] belongs to page N).
 */
class ActionTextPageListener(
    private val textView: TextView,
    private val texts: List<String>
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        textView.text = texts[position]
    }
}

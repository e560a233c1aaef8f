package promotion

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.promotefeaturefull.PromoteFeatureFullScreenDialog

/**
 * Turns the dialog's pager to the page the auto-scroll step count lands on, going round the
 * promotions; nothing happens before the dialog has its view and pages.
 */
class PromotionObserver(private val dialog: PromoteFeatureFullScreenDialog) : Observer<Int> {
    override fun onChanged(value: Int) {
        val pager = dialog.view?.findViewById<ViewPager>(R.id.viewPagerPromotion) ?: return
        val count = dialog.pagerAdapter?.count ?: 0
        if (count > 0) {
            pager.currentItem = value % count
        }
    }
}

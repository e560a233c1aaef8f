/*
 * Builds one ImageView per promotion when the pager asks for a page, and removes it when the pager
 * drops that page.
 */
package promotion

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.dialogslib.promotefeaturefull.PromotionItem

/**
 * One page per promotion, showing its drawable.
 */
class PromotionPagerAdapter(private val promotions: List<PromotionItem>) : PagerAdapter() {
    override fun getCount() = promotions.size

    /**
     * instantiateItem returns the page view itself as its key, so an identity check matches them.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = ImageView(container.context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(promotions[position].drawableRes)
        }
        // The pager expects the page to be in the container once instantiateItem returns.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

/*
 * Hosts the edit keyboard, a category TabLayout bound to a ViewPager whose pages come from a
 * KeyboardPagerAdapter. setFragmentManager must run first to install the adapter. setData then
 * replaces the tracker's category ids and the adapter's configs, and gives each tab an icon loaded
 * with Picasso. A single CategoryTabTracker receives both page-change and tab-selected events, and
 * its listeners are attached and detached with the window.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.KeyboardPagerAdapter
import com.squareup.picasso.Picasso
import databinding.EditKeyboardBinding
import kotlin.math.roundToInt
import com.elvalia.cartoonlib.R.layout as LayoutRes
import com.elvalia.cartoonlib.R.id as ResourceIds
import app.tabs.CategoryTabTracker

@Suppress("MagicNumber", "MaxLineLength")
class EditKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflates without attaching, adds the root by hand, then looks up both required views; if
     * either is absent it fails with that view's resource name.
     */
    private val binding: EditKeyboardBinding =
        LayoutInflater.from(context).inflate(LayoutRes.cartoonlib_edit_keyboard, this, false)
            .also { addView(it) }
            .run {
                val tabLayoutCategories = findViewById<TabLayout>(ResourceIds.tabLayoutCategories)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ResourceIds.tabLayoutCategories))
                val viewPagerEdit = findViewById<ViewPager>(ResourceIds.viewPagerEdit)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ResourceIds.viewPagerEdit))
                EditKeyboardBinding(tabLayoutCategories, viewPagerEdit)
            }

    private val controller = CategoryTabTracker()

    /**
     * 8 dp in pixels, recomputed on each access; at density 2.0 this gives 16 px.
     */
    private val paddingPx get() = (8 * this.resources.displayMetrics.density).toInt()

    init {
        binding.viewPagerEdit.run {
            // Keeps one page on either side of the current one alive.
            offscreenPageLimit = 1
            // TabLayout builds its tabs from the pager's adapter pages, which is why setData
            // customizes the tabs only after notifyDataSetChanged.
            binding.tabLayoutCategories.setupWithViewPager(this)
            this.addOnPageChangeListener(controller.pageChangeListener)
            binding.tabLayoutCategories.addOnTabSelectedListener(controller.tabSelectedListener)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.run {
            // init has already added both listeners before the first attach, so each is removed
            // before being added again to stay registered only once.
            tabLayoutCategories.removeOnTabSelectedListener(controller.tabSelectedListener)
            viewPagerEdit.removeOnPageChangeListener(controller.pageChangeListener)
            viewPagerEdit.addOnPageChangeListener(controller.pageChangeListener)
            tabLayoutCategories.addOnTabSelectedListener(controller.tabSelectedListener)
        }
    }

    override fun onDetachedFromWindow() {
        binding.run {
            tabLayoutCategories.removeOnTabSelectedListener(controller.tabSelectedListener)
            viewPagerEdit.removeOnPageChangeListener(controller.pageChangeListener)
        }
        super.onDetachedFromWindow()
    }

    fun setData(data: EditKeyboardState.Success) {
        // Category ids are replaced even when setData later returns early because no adapter is
        // set.
        val idList = data.tabDataList.map { it.categoryId }
        controller.categoryIds.run {
            clear()
            addAll(idList)
        }
        (binding.viewPagerEdit.adapter as? KeyboardPagerAdapter)?.run {
            configs.clear()
            configs.addAll(data.configs)
            notifyDataSetChanged()
        } ?: return
        // Tab width is the full screen width divided by 7.5; for example, 1080 px gives 144 px.
        val widthTab = (Resources.getSystem().displayMetrics.widthPixels / 7.5f).roundToInt()
        data.tabDataList.forEachIndexed { index, tab ->
            val container = FrameLayout(context).also {
                it.layoutParams = FrameLayout.LayoutParams(widthTab, LayoutParams.MATCH_PARENT)
                it.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                val imageView = AppCompatImageView(context).also { imageView ->
                    imageView.layoutParams =
                        FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                }
                it.addView(imageView)
            }

            // If no tab exists at this index, the container stays detached, yet its icon is still
            // requested.
            binding.tabLayoutCategories.getTabAt(index)?.run {
                customView = container
                tag = tab.categoryId
            }
            // Child 0 is the image view added above.
            Picasso.get().load(tab.iconUrl).into(container.getChildAt(0) as AppCompatImageView)
        }
    }

    /**
     * Must run before setData; without a KeyboardPagerAdapter, setData only updates the category
     * ids.
     */
    fun setFragmentManager(fragmentManager: FragmentManager) {
        binding.viewPagerEdit.adapter = KeyboardPagerAdapter(fragmentManager)
    }
}

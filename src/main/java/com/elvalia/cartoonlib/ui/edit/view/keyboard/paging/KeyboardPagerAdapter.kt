/*
 * Maps each PageConfig to a new fragment of its kind. The when over the sealed type has no else
 * branch, so a new PageConfig subclass will not compile until it is handled here.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One keyboard page per config: colour, standard or before/after (split) page.
 */
class KeyboardPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Read by getCount and getItem. After changing it, call notifyDataSetChanged for the pager to
     * pick up the change.
     */
    val configs = ArrayList<PageConfig>()

    override fun getCount(): Int = configs.size

    /**
     * Each call builds a new fragment and passes the config as a Parcelable argument under a
     * per-kind key, which that fragment must read.
     */
    override fun getItem(position: Int): Fragment = when (val config = configs[position]) {
        is ColorPageConfig -> ColorPageFragment().apply {
            arguments = bundleOf("ColorPageFragmentBundle" to config)
        }
        is StandardPageConfig -> StandardPageFragment().apply {
            arguments = bundleOf("StandardPageFragmentBundle" to config)
        }
        is SplitPageConfig -> SplitPageFragment().apply {
            arguments = bundleOf("SplitPageFragmentBundle" to config)
        }
    }

    /**
     * Pages are rebuilt when the configs change.
     */
    override fun getItemPosition(fragment: Any): Int = POSITION_NONE
}

/*
 * Passes toolbar data to the toolbar and shows the watermark image only for a ready cartoon with
 * watermarking enabled, no premium status and no watermark removal.
 */
package com.elvalia.cartoonlib.ui.edit

import android.view.View
import toolbar.ToolbarData

class ToolbarDataObserver(private val fragment: EditFragment) : (ToolbarData) -> Unit {
    override fun invoke(it: ToolbarData) {
        fragment.binding.toolbar.setToolbarData(it)

        fragment.binding.imgWatermark.visibility = if (it.isWatermarkEnabled && !it.isPremium && !it.isWatermarkRemoved && it.isCartoonReady) View.VISIBLE else View.GONE
    }
}

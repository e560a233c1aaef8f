/*
 * Shows the multiple-selection strip. It inflates its layout, feeds a SelectedMediaAdapter with
 * the picked items plus empty slots, and forwards the remove and apply taps to callbacks set by
 * the owner. setMediaItems is the single entry point for new state: it diffs the old items against
 * the new ones so that only changed slots are updated.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.gallery.selected.SelectedMediaAdapter
import app.gallery.selected.SelectedMediaDiffCallback
import gallerylib.R

/**
 * The strip of picked media under the gallery (multiple selection): remove buttons, a count and
 * an apply button.
 */
class SelectedMediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the layout becomes a child of this FrameLayout and the views below
     * are found inside it.
     */
    private val inflatedView: View =
        LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_selected_media_list, this, true)

    private val recyclerView = inflatedView.findViewById<RecyclerView>(R.id.recyclerViewSelectedMedia)
    private val countView = inflatedView.findViewById<TextView>(R.id.textViewSelectedCount)
    private val applyView = inflatedView.findViewById<View>(R.id.textViewApply)

    private val adapter = SelectedMediaAdapter()

    init {
        recyclerView.adapter = adapter
    }

    /**
     * Replaces any earlier remove callback on the adapter; the callback receives the tapped slot's
     * state.
     */
    fun setOnItemRemoveClicked(onRemove: (SelectedMediaItemViewState) -> Unit) {
        adapter.onRemoveClick = onRemove
    }

    fun setOnApplyMultiSelectionListener(onApply: () -> Unit) {
        applyView.setOnClickListener { onApply() }
    }

    /**
     * The diff must run before adapter.items is cleared, because the diff callback holds that same
     * list as the old items. Clearing first would compare against an empty list.
     */
    fun setMediaItems(state: SelectedMediaListViewState) {
        val newItems = state.getItemsWithPlaceholders()
        val diffResult = DiffUtil.calculateDiff(SelectedMediaDiffCallback(adapter.items, newItems))
        adapter.items.clear()
        adapter.items.addAll(newItems)
        diffResult.dispatchUpdatesTo(adapter)
        // The count is formatted from selectedItems.size and maxCount, so placeholder slots are
        // never counted.
        countView.text = resources.getString(R.string.gallerylib_selected_count, state.selectedItems.size, state.maxCount)
    }
}

/*
 * Wraps a RecyclerView and its MediaListAdapter in a FrameLayout, exposes both to code in the same
 * module, and forwards a media click listener to the adapter.
 */
package com.elvalia.gallerylib.ui.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import gallerylib.R.layout as LayoutResources
import gallerylib.R.id as ViewIdResources
import gallery2.MediaListAdapter
import gallery2.MediaListItemViewState

class MediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inflatedView: View =
        LayoutInflater.from(context).inflate(LayoutResources.view_gallery_lib_media_list, this, true)

    internal val mediaRecyclerView: RecyclerView =
        inflatedView.findViewById<RecyclerView>(ViewIdResources.recyclerViewMediaList)

    internal val mediaAdapter = MediaListAdapter()

    init {
        // Set up recycler view
        mediaRecyclerView.itemAnimator = null
        // With the item animator cleared, inserts, removals and changes appear at once without
        // animation.
        mediaRecyclerView.adapter = mediaAdapter
    }

    internal fun setOnItemSelectedListener(
        itemSelectedListener: (media: MediaListItemViewState) -> Unit
    ) {
        // Assigning the property replaces any earlier listener, so only the latest one is called.
        mediaAdapter.onItemClickListener = itemSelectedListener
    }
}

/*
 * Draws a folder list that slides down from above its own top edge when shown and back up when
 * hidden, by moving the RecyclerView's translationY between 0 and minus the view height.
 * onSizeChanged records the height and snaps the list to the current state, while setFolderItems
 * stores the new state, animates toward it and replaces the adapter's items. isShowing and
 * panelHeight are shared by both methods, so a resize keeps the list where the last state put it.
 */
package com.elvalia.gallerylib.ui.view.folder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import gallerylib.R.layout as LayoutResources
import gallerylib.R.id as ViewIdResources
import ui.folders.FolderItemViewState
import ui.folders.FoldersAdapter
import ui.folders.FoldersListViewState

class FoldersListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inflatedView: View =
        LayoutInflater.from(context).inflate(LayoutResources.view_gallery_lib_folders, this, true)

    private val foldersRecyclerView =
        inflatedView.findViewById<RecyclerView>(ViewIdResources.recyclerViewFolders)

    private val foldersAdapter = FoldersAdapter()

    private var panelHeight = 0

    private var isShowing = false

    init {
        // Set up recycler view
        foldersRecyclerView.adapter = foldersAdapter
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        panelHeight = h

        //location for the current state
        foldersRecyclerView.animate().cancel()
        // The running slide is cancelled first so it cannot overwrite this snap; for a 600 px tall
        // view, hidden means -600 and shown means 0.
        foldersRecyclerView.translationY = if (isShowing) 0f else -h.toFloat()
    }

    internal fun setFolderItems(viewState: FoldersListViewState) {
        // If this runs before the first layout, panelHeight is still 0, so a hide animates to 0;
        // the later onSizeChanged then snaps the list to -h.
        isShowing = viewState.isShowing

        //initial location is -height
        //if we are showing it translate to 0 if we are hiding translate to -height
        when {
            viewState.isShowing -> {
                foldersRecyclerView.animate().translationY(0f)
                    .setDuration(300)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
            !viewState.isShowing -> {
                foldersRecyclerView
                    .animate()
                    .translationY(-panelHeight.toFloat())
                    .setDuration(300)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        }

        // The whole list is replaced and every row is rebound, so an empty items list leaves the
        // panel empty.
        foldersAdapter.folderItems.clear()
        foldersAdapter.folderItems.addAll(viewState.items)
        foldersAdapter.notifyDataSetChanged()
    }

    internal fun setOnItemSelectedListener(
        itemSelectedListener: (folder: FolderItemViewState) -> Unit
    ) {
        foldersAdapter.onItemClick = itemSelectedListener
    }
}

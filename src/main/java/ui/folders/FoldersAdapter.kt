/*
 * Shows the entries of the mutable folderItems list in a RecyclerView. Each row inflates the
 * folder item layout, loads the cover image with Glide and shows the folder name. Callers change
 * folderItems directly, and nothing here notifies the RecyclerView of the change.
 */
package ui.folders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import gallerylib.R.layout as LayoutResources
import gallerylib.R.id as ViewIdResources

internal class FoldersAdapter : RecyclerView.Adapter<FoldersAdapter.FolderViewHolder>() {
	val folderItems = ArrayList<FolderItemViewState>()

	var onItemClick: ((FolderItemViewState) -> Unit)? = null

	override fun getItemCount(): Int = folderItems.size

	/**
	 * onItemClick is captured when a holder is created, so setting it later does not reach holders
	 * that already exist.
	 */
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	) = FolderViewHolder(
		view = LayoutInflater.from(
			parent.context,
		).inflate(
			LayoutResources.view_gallery_lib_folders_item,
			parent,
			false,
		),
		onFolderClickCallback = onItemClick,
	)

	override fun onBindViewHolder(
		holder: FolderViewHolder,
		position: Int,
	) {
		val itemViewState = folderItems[
			position,
		]

		// The item is stored so that the click listener, set once in init, reports whichever item
		// the recycled holder shows now.
		holder.boundItem = itemViewState

		// The cover is resized to 300x300 and centre-cropped. Loading into the same view replaces
		// any earlier request on a recycled row.
		com.bumptech.glide.Glide.with(
			holder.previewView,
		).load(
			itemViewState.folderItem.coverPath,
		).override(
			300,
			300,
		).centerCrop(
		).into(
			holder.previewView,
		)

		val folderName = itemViewState.folderItem.name

		holder.nameView.text = folderName
	}

	class FolderViewHolder(
		view: View,
		val onFolderClickCallback: ((FolderItemViewState) -> Unit)?,
	) : RecyclerView.ViewHolder(
		view,
	) {
		val previewView: ImageView = view.findViewById(
			ViewIdResources.imageViewPreview,
		)

		val nameView: TextView = view.findViewById(
			ViewIdResources.textViewFolderItemName,
		)

		var boundItem: FolderItemViewState? = null

		init {
			view.setOnClickListener {
				// Nothing happens if no item has been bound yet or no callback was given.
				boundItem?.run(onFolderClickCallback ?: return@setOnClickListener)
			}
		}
	}
}

/*
 * Shows one feed section as a title, a more button and a horizontally scrolling RecyclerView
 * backed by HorizontalListAdapter. The constructor inflates the layout, checks the three children,
 * builds the binding and wires the adapter's item clicks and the more button to this view's two
 * listener properties. setData stores the section, copies its items and unlocked flag into the
 * adapter, refreshes the whole list and sets the title. The listeners are looked up on each click,
 * so they may be assigned before or after setData.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ItemTitleBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.getStringByName

class HorizontalListView @kotlin.jvm.JvmOverloads constructor(context: android.content.Context, attrs:
    android.util.AttributeSet? = null, defStyle: kotlin.Int = 0) : android.widget.FrameLayout(
    context, attrs, defStyle) {
    /**
     * Holds the three children checked in init; only the title is read after construction.
     */
    private val binding: app.databinding2.ItemTitleBinding

    private val adapter: cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist.HorizontalListAdapter

    var clickListener: kotlin.Function1<cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList.HorizontalListItem,
            kotlin.Unit>? = null

    var seeAllClickListener: kotlin.Function1<cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList,
            kotlin.Unit>? = null

    /**
     * Set by setData and read on each more-button tap; SeeAllOrCloseClickListener in this package
     * reads it too.
     */
    internal var data: cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList? =
        null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_feed_item_horizontal_list, this, false)
        addView(view)
        // Every required child must be present before the binding is created.
        val imageViewMore = ComponentUtils.findChildViewById(R.id.imageViewMore, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewMore))
        val recyclerViewHorizontalList = ComponentUtils.findChildViewById(R.id.recyclerViewHorizontalList, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerViewHorizontalList))
        val textViewTitle = ComponentUtils.findChildViewById(R.id.textViewTitle, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewTitle))
        view as ConstraintLayout
        binding = ItemTitleBinding(imageViewMore, recyclerViewHorizontalList, textViewTitle)
        adapter = HorizontalListAdapter()

        recyclerViewHorizontalList.adapter = adapter
        // Forwards to clickListener when the click happens, so reassigning clickListener later
        // still takes effect without rebuilding the adapter.
        adapter.itemClickListener = {
            clickListener?.invoke(it)
        }

        imageViewMore.setOnClickListener {
            // Taps before the first setData are ignored because data is still null.
            data?.let {
                seeAllClickListener?.invoke(it)
            }
        }
    }

    companion object {
        val viewType = 0
    }

    fun setData(data: cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList) {
        this.data = data

        val items = data.items
        // A null isUnlocked is treated as locked.
        val highlighted = data.isUnlocked ?: false

        adapter.highlighted = highlighted
        // The list is rebuilt in full each time; a section that goes from 5 items to 3 leaves
        // exactly 3 in the adapter, not 5.
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()

        // Tries the string resource named by titleResourceId first and falls back to
        // titleDefaultName when that lookup returns null.
        binding.textViewTitle.text =
            context.getStringByName(data.titleResourceId)
                ?: data.titleDefaultName
    }
}

/*
 * A LinearLayout that inflates a recycler layout, attaches a MileTiaAdapter and passes each row
 * click to every function in clickListeners. Callers push state in through two paths.
 * applyViewState replaces the list and redraws every row. applyItemChanged also replaces the list
 * but redraws only the previous and current rows, so it relies on all other rows being unchanged.
 * isItemSelected checks the list the adapter currently holds.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding2.RecyclerBaseBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R

class MileTiaSelectionView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding: RecyclerBaseBinding
    private val adapter: MileTiaAdapter

    // Callers add to this list. Each function is called in list order with the clicked position
    // and item.
    val clickListeners = ArrayList<(Int, MileTiaItemViewState) -> Unit>()

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_miletia_selection, this, true)
        adapter = MileTiaAdapter()
        binding.recyclerView.adapter = adapter
        adapter.itemClickListener = {position, item ->
            clickListeners.forEach { clickListener ->
                clickListener.invoke(position, item)
            }
        }

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).run {
            // With change animations off, notifyItemChanged rebinds the row in place instead of
            // cross-fading it.
            supportsChangeAnimations = false
        }
    }

    fun isItemSelected(): Boolean = adapter.items.any { it.selected }

    fun applyItemChanged(mileTiaItemChangedEvent: MileTiaItemChangedEvent) {
        adapter.items.run {
            clear()
            addAll(mileTiaItemChangedEvent.itemList)
        }
        // An index of -1 marks an absent row. With prevIndex 2 and currIndex 5, only rows 2 and 5
        // are rebound.
        if (mileTiaItemChangedEvent.prevIndex != -1) {
            adapter.notifyItemChanged(mileTiaItemChangedEvent.prevIndex)
        }
        if (mileTiaItemChangedEvent.currIndex != -1) {
            adapter.notifyItemChanged(mileTiaItemChangedEvent.currIndex)
        }
        if (mileTiaItemChangedEvent.scrollToPosition && mileTiaItemChangedEvent.currIndex != -1) {
            binding.recyclerView.smoothScrollToPosition(mileTiaItemChangedEvent.currIndex)
        }
    }

    fun applyViewState(mileTiaViewState: MileTiaViewState) {
        adapter.items.run {
            clear()
            addAll(mileTiaViewState.itemList)
        }
        adapter.notifyDataSetChanged()
        // When changedPosition is -1 and the list is non-empty, the view jumps to the top without
        // animating. An empty list leaves the scroll position as it was.
        if (mileTiaViewState.changedPosition != -1 ) {
            binding.recyclerView.smoothScrollToPosition(mileTiaViewState.changedPosition)
        } else if (mileTiaViewState.itemList.isNotEmpty()) {
            binding.recyclerView.scrollToPosition(0)
        } 
    }

}

/*
 * Compound view that inflates the style list layout and drives it with an ArtisanAdapter. Every
 * row click is passed to each listener in itemClickListeners, in the order they were added.
 * Callers register by adding to that list instead of replacing the adapter's single callback.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import app.databinding2.StyleListBaseBinding

class ArtisanSelectionView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  val binding: StyleListBaseBinding
  val adapter = ArtisanAdapter()
  val itemClickListeners: ArrayList<((Int, StyleItemViewState) -> Unit)> = ArrayList()

  init {
    // With attachToParent set to true, the inflated layout becomes a child of this LinearLayout.
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context), R.layout.view_artisan_selection,
      this,
      true)

    binding.recyclerView.adapter = adapter
    // This runs during construction, before the list lays out any rows, so every holder receives
    // notifyItemClicked.
    adapter.onItemClickListener = ::notifyItemClicked
    // Turn off change animations for item updates
    (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

  }

  /**
   * If no listeners are registered, a click has no effect.
   */
  private fun notifyItemClicked(position: Int, style: StyleItemViewState) {
    itemClickListeners.forEach { it.invoke(position, style) }
  }

}

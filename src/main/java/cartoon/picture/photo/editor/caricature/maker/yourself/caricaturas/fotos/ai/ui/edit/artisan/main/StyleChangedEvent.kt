/*
 * Describes a selection move between two style indices, both -1 by default, and whether to scroll.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main

data class StyleChangedEvent(
  val prevIndex: Int = -1,
  val currIndex: Int = -1,
  val itemList: List<StyleItemViewState> = emptyList(),
  val scrollToPosition:Boolean = true
)

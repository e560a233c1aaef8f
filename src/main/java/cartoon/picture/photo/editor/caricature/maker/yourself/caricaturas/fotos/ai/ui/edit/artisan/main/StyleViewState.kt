/*
 * Pairs a style list with the changed index, which defaults to -1.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main

data class StyleViewState(
  val changedPosition: Int = -1,
  val itemList: List<StyleItemViewState> = emptyList()
)

/*
 * State for one style row. Its icon URL is baseUrl plus editStyle.icon. Because selected and
 * magicBitmapResponse are mutable, changing them also changes equals and hashCode.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model.ArtisanItem
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicResult

data class StyleItemViewState(
  val baseUrl: String,
  val editStyle: ArtisanItem,
  var selected: Boolean = false,
  var magicBitmapResponse: MagicResult? = null
)

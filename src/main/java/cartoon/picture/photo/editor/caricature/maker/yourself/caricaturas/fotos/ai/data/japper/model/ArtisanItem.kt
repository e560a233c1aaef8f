/*
 * Holds one item with a style id; only label can be reassigned later.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model

data class ArtisanItem(
    val id: String,
    val icon: String,
    var label: String,
    val styleId: String,
    val availableType: AvailableType,
)

/*
 * Pairs an item identifier with a filter identifier, with data-class equality and copying.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

data class MappedRequestData(
    val itemId: String, val filterId: String
)

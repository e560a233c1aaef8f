/*
 * Wraps one item-and-filter pair as the payload of a filtered-image request.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

data class FilteredImageRequestData(val requestData: MappedRequestData)

/*
 * Holds one item naming a server; only label can be reassigned.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model

data class MiletiaItem(
    val id: String,
    val icon: String,
    var label: String,
    val server: String,
)

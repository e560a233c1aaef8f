/*
 * Pairs one baseUrl string with a list of MiletiaItem entries.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model

data class MiletiaResponse(
    val baseUrl: String,
    val items: List<MiletiaItem>,
)

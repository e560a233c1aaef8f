/*
 * Pairs one baseUrl string with a list of ArtisanItem entries.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model

data class ArtisanResponse(
    val baseUrl: String,
    val items: List<ArtisanItem>,
)

/*
 * Immutable view state with a nullable image path and ratio and a watermark flag.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

data class MelriVanShareFragmentViewState(
    val imagePath: String?,
    val imageRatio: String?,
    val shouldShowRemoveWatermark: Boolean
)

package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap

/**
 * How a loaded bitmap is changed: with addWatermark the app watermark is drawn over it.
 */
data class BitmapOptions(val addWatermark: Boolean)

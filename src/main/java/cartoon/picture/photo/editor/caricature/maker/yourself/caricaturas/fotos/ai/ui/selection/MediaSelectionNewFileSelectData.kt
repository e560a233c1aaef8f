/*
 * Pairs an original file path with a server bitmap file path.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection

data class MediaSelectionNewFileSelectData(
    val serverBitmapFilePath: String = "",
    val originalFilePath: String,
)

/*
 * Three states of producing MileTiaDrawData: loading, success carrying the data, or failure
 * carrying the throwable.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

sealed class MileTiaResult {
    object Loading : MileTiaResult()
    data class Success(val mileTiaDrawData: MileTiaDrawData) : MileTiaResult()
    data class Error(val throwable: Throwable) : MileTiaResult()
}

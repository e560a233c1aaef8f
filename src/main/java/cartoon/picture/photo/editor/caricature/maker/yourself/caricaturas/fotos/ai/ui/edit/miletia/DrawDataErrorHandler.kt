/*
 * Posts a MileTiaResult.Error to the view model's save status; the throwable must be non-null.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

internal class DrawDataErrorHandler(private val viewModel: MileTiaEditViewModel) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        viewModel.mutableSaveStatus.value = MileTiaResult.Error(throwable!!)
    }
}

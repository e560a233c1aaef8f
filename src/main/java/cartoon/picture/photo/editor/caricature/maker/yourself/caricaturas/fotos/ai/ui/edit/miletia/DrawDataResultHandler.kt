/*
 * Handles the outcome of processing one item. A Completed result stores its bitmap as the item's
 * draw data, makes that item the only selected one, announces the selection change and posts a
 * success. Error and ImageKeyError results both post an error carrying their throwable, and any
 * other result type is ignored.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.ProcessResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaItemChangedEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaItemViewState

internal class DrawDataResultHandler(
    private val viewModel: MileTiaEditViewModel,
    private val itemViewState: MileTiaItemViewState,
    private val index: Int
) : (ProcessResult) -> Unit {

    override fun invoke(result: ProcessResult) {

        if (result is ProcessResult.Completed) {

            viewModel.editData.selectedItemId = itemViewState.itemId

            itemViewState.drawData = MileTiaDrawData(result.bitmap)

            // If no view state has been loaded yet, selection, events and status stay unchanged,
            // even though the item id and draw data were already set.
            viewModel.drawDataSource.value?.itemList?.let { itemList ->

                itemList.forEach {
                    it.selected = (it.itemId == itemViewState.itemId)
                }

                // The event reads the previous selectedIndex, so selectedIndex is updated only
                // afterward; for example, moving from 2 to 5 emits old 2 and new 5.
                viewModel.viewStateSource.value =
                    MileTiaItemChangedEvent(viewModel.selectedIndex, index, itemList, false)
                viewModel.selectedIndex = index
                viewModel.mutableSaveStatus.value =
                    MileTiaResult.Success(itemViewState.drawData!!)
            }
        } else if (result is ProcessResult.Error) {

            viewModel.mutableSaveStatus.value = MileTiaResult.Error(result.throwable)
        } else if (result is ProcessResult.ImageKeyError) {

            viewModel.mutableSaveStatus.value = MileTiaResult.Error(result.throwable)
        }
    }
}

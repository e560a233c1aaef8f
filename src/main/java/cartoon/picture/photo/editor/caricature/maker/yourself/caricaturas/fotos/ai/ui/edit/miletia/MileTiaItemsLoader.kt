/*
 * Loads the editor's item list and auto-selects the item matching the stored selection. load
 * fetches the response on the IO dispatcher and maps each item to a view state, marked selected
 * when its id equals editData.selectedItemId. It then publishes the list to drawDataSource with
 * the index of the first selected item. If such an item exists, load logs a click event for it and
 * asks the view model for its draw data. The steps are function-typed properties that load calls
 * in this fixed order.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model.MiletiaResponse
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaItemViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaViewState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MileTiaItemsLoader(private val viewModel: MileTiaEditViewModel) {

    suspend fun load() {
        val miletiaResponse = fetchResponse()
        val itemViewStates = readViewStates(miletiaResponse)
        var index = updateViewStates(itemViewStates)
        // getOrNull turns the -1 no-selection index into null, so no item is selected in that
        // case.
        itemViewStates.getOrNull(index)?.let { selectItem(index, it) }
    }

    private val fetchResponse: suspend () -> MiletiaResponse = {
        withContext(Dispatchers.IO) {
            MileTiaResponseFetcher(viewModel).fetch()
        }
    }

    private val readViewStates: (MiletiaResponse) -> List<MileTiaItemViewState> = { response ->
        val viewStateList = mutableListOf<MileTiaItemViewState>()
        response.items.forEach {
            val item = MileTiaItemViewState(
                itemId = it.id,
                label = it.label,
                serverId = it.server,
                iconUrl = with(response) {
                    // Each icon URL is the response's base URL concatenated with the item's icon
                    // path.
                    baseUrl + it.icon
                },
                selected = (viewModel.editData.selectedItemId == it.id)
            )
            viewStateList.add(item)
        }
        viewStateList
    }

    // Returns the index of the selected item, or -1 if none is selected
    private val updateViewStates: (List<MileTiaItemViewState>) -> Int = { viewStates ->
        var index = -1
        for (i in viewStates.indices) {
            if (viewStates[i].selected) {
                index = i
                break
            }
        }
        viewModel.drawDataSource.value = MileTiaViewState(
            changedPosition = index,
            itemList = viewStates
        )
        index
    }

    private val selectItem: (Int, MileTiaItemViewState) -> Unit = { index: Int, itemViewState: MileTiaItemViewState ->
        viewModel.eventProvider.run {
            itemId = itemViewState.itemId
            isItemPro = false
            logItemEvent(null, "edit_item_clicked")
        }
        viewModel.provideDrawData(index, itemViewState)
    }
}

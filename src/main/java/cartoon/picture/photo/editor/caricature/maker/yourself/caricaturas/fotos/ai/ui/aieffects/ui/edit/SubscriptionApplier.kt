package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/**
 * State is never updated for a false isPro(): loading state changes only when it is true, but filter
 * items below are always rebuilt with the current value.
 */
internal fun MelriVanEditFragmentViewModel.applySubscription(data: SubscriptionData) {
    if (data.isPro()) {
        processingState.value?.let { state ->
            if (state is EditState.LoadingState) {
                processingState.value = EditState.LoadingState(state.progress, state.showCancel, data.isPro())
            }
        }
    }

    editState.value?.let { editState ->
        val filterItems = editState.items.map {
            // Keeps each item's selection and filter. Only the third argument follows the new
            // data.
            FilterItem(it.isSelected, it.filter, data.isPro())
        }
        this.editState.value = editState.copy(items = filterItems)
    }
}

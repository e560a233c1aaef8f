package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/**
 * State is never updated for a false f(): loading state changes only when it is true, but filter
 * items below are always rebuilt with the current value.
 */
internal fun MelriVanEditFragmentViewModel.applySubscription(data: SubscriptionData) {
    if (data.f()) {
        processingState.value?.let { state ->
            if (state is EditState.LoadingState) {
                processingState.value = state.copy(isUserPro = data.f())
            }
        }
    }

    editState.value?.let { editState ->
        val filterItems = editState.filterItems.map {
            // Keeps each item's selection and filter. Only the third argument follows the new
            // data.
            FilterItem(it.isSelected, it.filter, data.f())
        }
        this.editState.value = editState.copy(filterItems = filterItems)
    }
}

/*
 * Swaps the edited photo for a newly picked image, clearing earlier applied results and the
 * applied filter path, then restarts processing with whichever filter item is selected.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

internal suspend fun MelriVanEditFragmentViewModel.replaceMedia(selectedImagePath: String) {
    // Reports the replace-media analytics event.
    EventBox.logEventRequest(EventRequest("ai_effect_replace_media", emptyMap(), emptyMap()))
    appliedResults.clear()

    // If no edit state exists yet, nothing is updated here but processing still starts.
    editState.value?.let { oldEditState ->
        val selectedImageRatio = getBitmapRatio(selectedImagePath)
        editState.value = oldEditState.copy(
            selectedImagePath = selectedImagePath,
            selectedImageRatio = selectedImageRatio,
            appliedFilterImagePath = null
        )
    }

    val selectedLayerId =
        editState.value?.items?.find { it.isSelected }?.filter?.filterId
    startEditProgress(selectedImagePath, selectedLayerId)
}

package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import app.analytics.createEventMap

import net.elvalia.analyticslib.eventbox.EventBox

internal suspend fun MelriVanEditFragmentViewModel.replaceMedia(selectedImagePath: String) {
    // Reports the replace-media analytics event.
    val eventBox = EventBox
    // The event is sent with no extra data.
    val eventData = emptyMap<String, Any>()
    val payload = createEventMap("ai_effect_replace_media", "eventName", eventData, "eventData", "payload")
    val params = LinkedHashMap<String, Any>()
    com.applovin.impl.mediation.ads.f_2.a(
        "ai_effect_replace_media",
        params,
        EventParams.merge(params, eventData, payload),
        eventBox
    )
    // Cleared before the new image is set, so results from the previous image are not reused.
    appliedResults.clear()

    editState.value?.let { oldEditState ->
        val appliedResultPath = getBitmapRatio(selectedImagePath)
        // Filter items stay unchanged, so the selected item below still comes from them.
        editState.value = oldEditState.copy(
            selectedImagePath = selectedImagePath,
            appliedResultPath = appliedResultPath,
            selectedFilterId = null
        )
    }

    val selectedLayerId =
        editState.value?.filterItems?.find { it.isSelected }?.filter?.id
    // Runs even when editState is null, with a null layer id.
    startEditProgress(selectedImagePath, selectedLayerId)
}

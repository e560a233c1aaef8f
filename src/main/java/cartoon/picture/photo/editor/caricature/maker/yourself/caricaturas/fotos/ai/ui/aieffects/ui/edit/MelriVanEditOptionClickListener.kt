/*
 * Dispatches clicks for several screens by the actionId given at construction, casting target to
 * each branch's type. The edit-screen apply branch logs ai_effect_apply_clicked through an
 * EventRequest. It then queues the effect inside the fragment's lifecycleScope by one of three
 * routes. The first uses the view model's selected AI item, the second uses the fragment's
 * filterItem through toonArtLibrary, and otherwise the view model's own applyEffect runs.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.EventMaps
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.twocard.TwoCardsView
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import helpers.AppRatingHelper
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Click listener shared by several screens; [actionId] selects which action runs on [target].
 */
class MelriVanEditOptionClickListener : View.OnClickListener {
    val actionId: Int
    val target: Any

    constructor(target: Any, actionId: Int) {
        this.target = target
        this.actionId = actionId
    }

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as MelriVanEditFragment
                val eventBox = EventBox
                val eventName = "ai_effect_apply_clicked"
                val eventData: Map<String, Any> = emptyMap()
                val payload = EventMaps.createEventMap(eventName, "eventName", eventData, "eventData", "payload")
                val properties = LinkedHashMap<String, Any>()
                val request = EventRequest(
                    eventName,
                    properties,
                    EventDataMerger.mergeWith(properties, eventData, payload)
                )
                eventBox.logEventRequest(request)
                // The coroutine runs in the fragment's lifecycleScope, so it is cancelled if that
                // lifecycle is destroyed before it finishes.
                fragment.lifecycleScope.launch {
                    val promptId = fragment.melriVanItemId
                    // The prompt text is read when the coroutine runs and is null when no edit
                    // state exists yet.
                    val promptText = fragment.viewModel.editState.value?.aiPrompt
                    // In both of the first two routes, registerWorkManagerTracking is called only
                    // after targetEffectId holds the id returned by the queueing call.
                    fragment.viewModel.selectedAiItem?.let { selectedItem ->
                        fragment.targetEffectId = fragment.viewModel.queueMediaApplyEffect(promptId, promptText, selectedItem.referenceItemId)
                        fragment.registerWorkManagerTracking()
                    } ?: run {
                        // Reached only when selectedAiItem is null; if filterItem is also null,
                        // viewModel.applyEffect runs and targetEffectId keeps its previous value.
                        fragment.filterItem?.let { filterItem ->
                            fragment.targetEffectId = fragment.toonArtLibrary.applyEffect(promptId, promptText, filterItem.itemId)
                            fragment.registerWorkManagerTracking()
                        } ?: fragment.viewModel.applyEffect(promptId, promptText)
                    }
                }
            }
            1 -> {
                val cardsView = target as TwoCardsView
                // Index 1 opens the second card, so a list with fewer than two items makes the
                // click do nothing.
                cardsView.item?.items?.getOrNull(1)?.let {
                    cardsView.onItemClick?.invoke(it)
                }
            }
            else -> {
                val tricky = target as TrickyPaywallFragment
                // The privacy policy opens only while the fragment has a context; the proPrivacy
                // event is logged regardless.
                tricky.context?.let { AppRatingHelper.openPrivacyPolicy(it) }
                tricky.viewModel.logEvent("proPrivacy")
            }
        }
    }
}

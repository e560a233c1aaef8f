/*
 * Dispatches clicks for several screens through the actionId chosen at construction, casting
 * target to the type each branch needs. The edit-screen back branch first logs an ai_effect_back
 * analytics event, then sends BackClicked. When no edited file path exists, it also marks the
 * result as sent and turns off the back-press callback before sending.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.view.View
import app.analytics.EventMaps
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.singlecard.SingleCardView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop.SquareCropFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper
import com.applovin.impl.mediation.ads.EventRequestLogger
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Click listener shared by several screens; [actionId] selects which action runs on [target].
 */
class MelriVanEditClickListener : View.OnClickListener {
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
                val eventName = "ai_effect_back"
                val eventData: Map<String, Any> = emptyMap()
                // The event map is built from the event name and an empty data map;
                // EventDataMerger combines it with the empty properties map, and the result goes
                // with EventBox to EventRequestLogger.log.
                val payload = EventMaps.createEventMap(eventName, "eventName", eventData, "eventData", "payload")
                val properties = LinkedHashMap<String, Any>()
                EventRequestLogger.log(eventName, properties, EventDataMerger.mergeWith(properties, eventData, payload), eventBox)
                // A null edit state, a null path and an empty string all count as empty and take
                // the true branch.
                when (fragment.viewModel.editState.value?.filePath
                    .isNullOrEmpty()
                ) {
                    false -> {
                        fragment.sendResult(MelriVanEditFragmentResult.BackClicked)
                    }
                    true -> {
                        // resultSent and the disabled callback are set before sendResult, so both
                        // already hold when the result goes out.
                        fragment.resultSent = true
                        fragment.backPressedCallback?.isEnabled = false
                        fragment.sendResult(MelriVanEditFragmentResult.BackClicked)
                    }
                }
            }
            1 -> {
                val cardView = target as SingleCardView
                cardView.item?.let { item ->
                    cardView.onItemClick?.invoke(item)
                }
            }
            2 -> {
                val fragment = target as MediaSelectionFragment
                // The ad is shown only while the fragment is attached to an activity; goBack runs
                // either way.
                fragment.activity?.let { AdDisplayHelper.showAd(it) }
                fragment.goBack()
            }
            else -> {
                // Every id other than 0, 1 and 2 reaches here and needs a SquareCropFragment
                // target.
                SquareCropFragment.provideFaceBitmap(target as SquareCropFragment)
            }
        }
    }
}

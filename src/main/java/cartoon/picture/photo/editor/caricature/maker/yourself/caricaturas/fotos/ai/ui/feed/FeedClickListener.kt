package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed

import android.view.View
import app.analytics.ItemEventLogger
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioAdapter
import com.elvalia.paywalllib.paywalls.socialproof.SocialProofPaywallFragment

/**
 * The class of navigable depends on type: 0 is FeedFragment, 1 is AspectRatioViewHolder, and
 * anything else is SocialProofPaywallFragment. A mismatch throws ClassCastException.
 */
class FeedClickListener(val navigable: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            val feed = navigable as FeedFragment
            // The event provider is resolved before the event is logged.
            feed.eventProvider
            ItemEventLogger.logEvent(null, "home_settings_open")
            feed.pushFragment(SettingsFragment())
            return
        }
        if (type != 1) {
            SocialProofPaywallFragment.restoreSubscription(navigable as SocialProofPaywallFragment)
            return
        }
        val holder = navigable as AspectRatioAdapter.AspectRatioViewHolder
        val listener = holder.onItemClicked
        // With no listener set, the click is ignored. The bound item must be non-null or !!
        // throws.
        if (listener != null) {
            listener(holder.binding.item!!)
        }
    }
}

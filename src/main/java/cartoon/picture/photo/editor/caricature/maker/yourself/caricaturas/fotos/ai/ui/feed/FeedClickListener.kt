package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment

/**
 * Type 0 opens Settings from the FeedFragment given as navigable; other types do nothing.
 */
class FeedClickListener(val navigable: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            val feed = navigable as FeedFragment
            feed.eventProvider.logEvent(null, "home_settings_open")
            feed.pushFragment(SettingsFragment())
            return
        }
    }
}

/*
 * Shows an interstitial through the manager held by AdManagerHolder, with null as the second
 * argument, and throws IllegalStateException whenever the whole call chain yields null, which
 * includes the case where no manager is set.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import androidx.fragment.app.FragmentActivity
import com.elvalia.adlib.AdManagerHolder

object AdDisplayHelper {
    fun showAd(activity: FragmentActivity) {
        AdManagerHolder.adManager?.showInterstitial(
            activity,
            null,
        ) ?: run {
            throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        }
    }
}

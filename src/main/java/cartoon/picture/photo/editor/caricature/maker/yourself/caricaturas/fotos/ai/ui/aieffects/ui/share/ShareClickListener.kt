package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper

/**
 * The home button of the artisan share screen (kind 1, its only caller): logs the click, shows an
 * ad while the screen has an activity and goes back to the root screen.
 */
class ShareClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = target as ArtisanShareFragment
        fragment.eventProvider.logItemEvent(null, "share_screen_home_clicked")
        fragment.activity?.let { AdDisplayHelper.showAd(it) }
        fragment.popToRoot()
    }
}

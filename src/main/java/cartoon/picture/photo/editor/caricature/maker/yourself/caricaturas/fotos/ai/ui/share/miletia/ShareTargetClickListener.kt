/*
 * Click listener whose action code picks the behaviour. Action 0 shares the picture to Instagram
 * through the fragment and passes the string resource to show when that app is missing. Any other
 * action opens the store page. The fragment is cast only inside onClick, so a mismatched pair
 * fails only when the view is clicked.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import helpers.AppRatingHelper

/**
 * Action 0 needs a MileTiaShareFragment. Any other value needs a ReminderPaywallFragment, or the
 * cast throws.
 */
class ShareTargetClickListener(
    val fragment: Fragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (fragment as MileTiaShareFragment).shareItem(ShareItem.INSTAGRAM, R.string.no_instagram_app)
            else -> {
                // context is null when the fragment is not attached, and in that case the click
                // does nothing.
                val context = (fragment as ReminderPaywallFragment).context
                if (context != null) {
                    AppRatingHelper.openStorePage(context)
                }
            }
        }
    }
}

/*
 * Handles close clicks. For type 0 on a PaywallFragment with no purchase yet, it logs a close
 * event, marks the back press and closes the screen. Any other type opens the system date settings
 * from an ErrorDialog.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog

/*
paywall closed clicked and date time setting openend
 */
class PaywallCloseClickListener(
    val fragment: Fragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment as PaywallFragment
                // Once isPurchased is true, this click does nothing.
                if (!fragment.viewModel.isPurchased) {
                    fragment.purchaseEvents.trackEvent("proClose", null, fragment.purchaseBundle)
                    // backPressed is set before closeScreen, so it is already true while
                    // closeScreen runs.
                    fragment.backPressed = true
                    fragment.closeScreen()
                }
            }
            else -> {
                fragment as ErrorDialog
                // If no activity handles the date settings intent, the ActivityNotFoundException
                // is caught and the click has no effect.
                try {
                    fragment.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                } catch (anfe: ActivityNotFoundException) {
                }
            }

        }
    }

}

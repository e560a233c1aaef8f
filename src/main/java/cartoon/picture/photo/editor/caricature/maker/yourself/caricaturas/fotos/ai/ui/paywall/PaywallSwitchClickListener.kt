/*
 * Type 0 turns the paywall trial switch on through the PaywallFragment's view model. Any other
 * type opens the system Wi-Fi settings from an ErrorDialog.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog

class PaywallSwitchClickListener(
    val fragment: Fragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment as PaywallFragment
                // Always passes true, whatever the switch shows; turning it off goes through
                // PaywallToggleClickListener.
                fragment.viewModel.onSwitchChange(true)
            }
            else -> {
                fragment as ErrorDialog
                // A missing settings screen raises ActivityNotFoundException, which is caught, so
                // the click does nothing.
                try {
                    fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                } catch (anfe: ActivityNotFoundException) {
                }
            }

        }
    }

}

/*
 * Click listener whose type picks the action. Type 0 opens a link through ActivityLinkOpener using
 * a PaywallFragment's activity. Any other value dismisses an ErrorDialog and posts a Retry result
 * under the ErrorDialogResultHelper key. The target is typed Any?, so only the cast decides what
 * it may be.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialogAction
import launcher.ActivityLinkOpener

class PaywallActionClickListener(
    val target: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                target as PaywallFragment
                target.activity?.let {
                    // The link is opened with a null encryptedLink, and nothing happens if the
                    // fragment has no activity.
                    ActivityLinkOpener.open(
                        context = it,
                        encryptedLink = null
                    )
                }
            }
            else -> {
                target as ErrorDialog
                // The dialog is dismissed first, allowing state loss so the call doesn't throw
                // after the host's state is saved; the Retry result is then set for the parent's
                // listener.
                target.dismissAllowingStateLoss()
                val bundle = Bundle()
                bundle.putParcelable("ErrorDialogResultHelper", ErrorDialogAction.Retry)
                target.setFragmentResult("ErrorDialogResultHelper", bundle)
            }

        }
    }

}

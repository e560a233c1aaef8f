/*
 * Click listener that runs one of three fragment actions, chosen by the type given at
 * construction. Type 0 logs a terms event on a PaywallFragment and opens the terms of use. Type 1
 * dismisses an ErrorDialog and posts a Cancel result. Any other value dismisses a
 * RewardedResultDialogFragment. The fragment passed in must match the type, because each branch
 * casts it.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialogAction
import com.elvalia.dialogslib.rewarded.RewardedResultDialogFragment
import helpers.AppRatingHelper

/*paywall terms click, error dialog cancel with result callback and rewarded result dialog close
*/
class FragmentActionClickListener(
    val fragment: Fragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // The bare cast smart-casts the val fragment for the rest of the branch, and it
                // throws ClassCastException if type and fragment don't match.
                fragment as PaywallFragment
                fragment.purchaseEvents.trackEvent("proTerm", null, fragment.purchaseBundle)
                // Opening is skipped when the fragment is detached and has no context.
                fragment.context?.let {
                    AppRatingHelper.openTermsOfUse(it)
                }
            }

            1 -> {
                fragment as ErrorDialog
                fragment.dismissAllowingStateLoss()
                val bundle = Bundle()
                // The same string is the request key and the bundle key, so a listener registered
                // under it reads the action back by that name.
                bundle.putParcelable("ErrorDialogResultHelper", ErrorDialogAction.Cancel)
                fragment.setFragmentResult("ErrorDialogResultHelper", bundle)
            }

            else -> {
                fragment as RewardedResultDialogFragment
                fragment.dismissAllowingStateLoss()
            }
        }
    }

}

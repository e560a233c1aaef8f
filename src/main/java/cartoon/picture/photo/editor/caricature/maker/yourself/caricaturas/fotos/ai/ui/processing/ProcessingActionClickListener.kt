package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragmentResultAction

// action: 0 opens the paywall from processing, 1 shares from the cartoon share screen,
// anything else closes the hidden paywall.
class ProcessingActionClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val processingFragment = (fragment as ProcessingFragment)
                processingFragment.isLoadingActive = false
                processingFragment.openPaywall(PurchaseFragmentBundle(PurchaseLaunchOrigin.CartoonLoading()))
            }
            1 -> {
                val cartoonShareFragment = (fragment as CartoonShareFragment)
                cartoonShareFragment.viewModel.share(ShareItem.GENERAL, R.string.unknown_error)
            }
            else -> {
                val paywallFragment = fragment as HiddenPaywallFragment
                if (!paywallFragment.viewModel.isPurchaseInProgress()) {
                    paywallFragment.viewModel.logEvent("proClose")
                    paywallFragment.sendResult(HiddenPaywallFragmentResultAction.Closed)
                }
            }
        }
    }

}

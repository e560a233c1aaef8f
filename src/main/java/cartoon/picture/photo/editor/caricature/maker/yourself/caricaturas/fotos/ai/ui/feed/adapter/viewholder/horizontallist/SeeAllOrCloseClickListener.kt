/*
 * Dispatches a click by action code. Code 0 treats the target as a HorizontalListView and forwards
 * its section to seeAllClickListener. Any other code treats the target as a
 * SocialProofPaywallFragment and reports a Closed result.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist

import com.elvalia.paywalllib.paywalls.socialproof.SocialProofPaywallFragment
import com.elvalia.paywalllib.paywalls.socialproof.SocialProofPaywallFragmentResultAction

class SeeAllOrCloseClickListener(
    private val target: kotlin.Any,
    private val action: kotlin.Int
) :
    android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (action) {
            0 -> {
                target as HorizontalListView
                target.data?.let {
                    target.seeAllClickListener?.invoke(it)
                }
            }
            else -> {
                target as SocialProofPaywallFragment
                // While the paywall is loading the tap is ignored, so neither the proClose event
                // nor the Closed result is sent.
                if (!target.viewModel.isLoading()) {
                    target.viewModel.logEvent("proClose")
                    target.setFragmentResult(
                        resultAction = SocialProofPaywallFragmentResultAction.Closed
                    )
                }
            }
        }
    }
}

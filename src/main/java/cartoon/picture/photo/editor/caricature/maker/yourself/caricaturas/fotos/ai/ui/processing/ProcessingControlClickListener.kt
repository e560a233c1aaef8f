/*
 * Turns a click into either finishing the processing screen's download or a paywall purchase,
 * chosen by the action code. The fragment is cast to the matching type, so a mismatch throws on
 * click.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment

// action: 0 skips the processing loading, anything else starts the hidden paywall purchase.
class ProcessingControlClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val processingFragment = fragment as ProcessingFragment
                processingFragment.viewModel.downloadCallbacks.run {
                    // Progress is set to 100 before the completion callback runs, so the handler
                    // already sees a finished download; with no callback set, only progress
                    // changes.
                    progress = 100
                    onCompleted?.invoke()
                }
            }

            else -> (fragment as HiddenPaywallFragment).onPurchaseClicked(v)
        }
    }
}

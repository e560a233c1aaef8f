/*
 * Turns the error dialog's fragment result into an action on the processing screen. The bundle's
 * parcelable under a fixed key is read as an ErrorDialogAction. Cancel drives the progress
 * controller straight to 100 with completion skipped and then calls its cancel callback, while
 * Retry restarts processing.
 */
package app.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialogAction

/**
 * The processing screen's error dialog result: target must be the ProcessingFragment, or the cast
 * throws ClassCastException.
 */
class ResultForwarder(val target: Any?) :
    FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val fragment = target as ProcessingFragment
        @Suppress("DEPRECATION")
        val action = bundle.getParcelable<Parcelable>("ErrorDialogResultHelper") as? ErrorDialogAction

        // A missing parcelable, or one that is not an ErrorDialogAction, makes the safe cast null,
        // so it falls to the ignored branch.
        when (action) {
            ErrorDialogAction.Cancel -> {
                fragment.viewModel.progressController.apply {
                    fastMode = true
                    skipCompletion = true
                    onScreenProgress = 100
                    onCancel?.invoke()
                }
            }
            ErrorDialogAction.Retry -> fragment.viewModel.startProcess()
            else -> Unit
        }
    }
}

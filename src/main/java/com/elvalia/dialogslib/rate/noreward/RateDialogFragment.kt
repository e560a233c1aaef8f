/*
 * A five-star rating dialog whose buttons all dismiss it, and whose cancelability comes from its
 * arguments. The caller sets onRateNowClicked and onDismissCallback on the instance. They are not
 * saved, and onDestroyView clears them. Star taps push a RateStarViewState into the binding. The
 * view event is logged only when the view is first created, not after a restore.
 */
package com.elvalia.dialogslib.rate.noreward

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.databinding.RateBinding
import com.elvalia.dialogslib.rate.RateAnalytics
import app.ui.binding.ViewBindingDelegate
import app.util.runIfNull
import com.elvalia.dialogslib.R.layout as DialogsLibLayouts
import com.elvalia.dialogslib.R.string as ResourceStrings
import com.elvalia.dialogslib.R.style as ResourceStyles

class RateDialogFragment : DialogFragment() {

    var onRateNowClicked: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    internal val binding by ViewBindingDelegate<RateBinding>(DialogsLibLayouts.dialogslib_rate)

    /**
     * executePendingBindings applies the new state at once instead of on the next frame.
     */
    internal fun selectStar(value: Int) {
        binding.setState(RateStarViewState(value))
        binding.executePendingBindings()
    }

    internal fun showThankYouToast() {
        // The application context keeps the toast alive after dismissal, and nothing is shown if
        // the fragment is detached.
        context?.applicationContext?.let {
            Toast.makeText(it, ResourceStrings.twitter_thank_you, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val BUNDLE_KEY_IS_CANCELLABLE = "BUNDLE_KEY_IS_CANCELLABLE"
        /**
         * Storing the flag in arguments lets it survive recreation, unlike the callback fields.
         */
        fun create(isCancellable: Boolean): RateDialogFragment {
            val rateDialogFragment = RateDialogFragment()
            val bundle = Bundle().apply {
                putBoolean(BUNDLE_KEY_IS_CANCELLABLE, isCancellable)
            }
            rateDialogFragment.arguments = bundle
            return rateDialogFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no arguments, the dialog is not cancellable.
        this.isCancelable = arguments?.getBoolean(BUNDLE_KEY_IS_CANCELLABLE) ?: false
        setStyle(STYLE_NORMAL, ResourceStyles.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // savedInstanceState is null only on first creation, so a restored dialog does not log a
        // second view event.
        savedInstanceState.runIfNull {
            RateAnalytics.logRateEvent("rate_dialog_view")
        }
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnRate.setOnClickListener {
            // The callback runs before dismissal, because onDestroyView later sets it to null.
            onRateNowClicked?.invoke()
            showThankYouToast()
            dismissAllowingStateLoss()
        }
        binding.laterButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.noThanksButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The rating value is the star's index, 0 for the first star to 4 for the fifth.
        listOf(binding.imgStar1, binding.imgStar2, binding.imgStar3, binding.imgStar4, binding.imgStar5)
            .forEachIndexed { index, star -> star.setOnClickListener { selectStar(index) } }
        binding.submitButton.setOnClickListener {
            showThankYouToast()
            dismissAllowingStateLoss()
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the callbacks keeps the fragment from holding the caller's lambdas once its
        // view is gone.
        onRateNowClicked = null
        onDismissCallback = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 is the starting state, since taps set values 0 to 4.
        binding.setState(RateStarViewState(-1))
        binding.executePendingBindings()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing can fail with IllegalStateException; the dialog is then skipped.
        try {
            super.show(manager, tag)
        } catch (ignored: IllegalStateException) {
        }
    }
}

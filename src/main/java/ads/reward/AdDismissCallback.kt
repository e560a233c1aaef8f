/*
 * Reports how a full-screen ad ended, as true when it is dismissed and false when it fails to
 * show. Both paths empty the shared dismissRef holder before calling onResult.
 */
package ads.reward

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

internal class AdDismissCallback(
	private val dismissRef: Ref.ObjectRef<FullScreenContentCallback>,
	private val onResult: (Boolean) -> Unit,
) : FullScreenContentCallback() {
	override fun onAdDismissedFullScreenContent() {
		// The holder is cleared before onResult runs, so code reached from onResult already sees
		// it as null.
		dismissRef.element = null
		onResult(
			true,
		)
		super.onAdDismissedFullScreenContent()
	}

	override fun onAdFailedToShowFullScreenContent(
		adError: AdError,
	) {
		dismissRef.element = null
		onResult(
			false,
		)
		super.onAdFailedToShowFullScreenContent(
			adError,
		)
	}
}

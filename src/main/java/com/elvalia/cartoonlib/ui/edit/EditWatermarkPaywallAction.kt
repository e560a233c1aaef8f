/*
 * Sends a paywall result through the fragment, tagged as started from the edit watermark.
 */
package com.elvalia.cartoonlib.ui.edit

import com.elvalia.cartoonlib.core.result.PaywallOrigin

internal class EditWatermarkPaywallAction(private val fragment: EditFragment) : () -> Unit {
    override fun invoke() {
        fragment.sendPaywallResult(PaywallOrigin.EditWatermark)
    }
}

/*
 * Sends a paywall result through the fragment, tagged as started from the edit toolbar.
 */
package com.elvalia.cartoonlib.ui.edit

import com.elvalia.cartoonlib.core.result.PaywallOrigin

internal class EditToolbarPaywallAction(private val fragment: EditFragment) : () -> Unit {
    override fun invoke() {
        fragment.sendPaywallResult(PaywallOrigin.EditToolbar)
    }
}

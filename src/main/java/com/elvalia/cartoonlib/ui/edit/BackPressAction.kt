/*
 * Forwards a back press to the host activity and does nothing when detached.
 */
package com.elvalia.cartoonlib.ui.edit

internal class BackPressAction(private val fragment: EditFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}

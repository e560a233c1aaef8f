/*
 * Flips the downloading state flag to the opposite of its current value.
 */
package com.elvalia.cartoonlib.ui.edit

internal fun EditViewModel.notifyRewardedAdClosed() {
    downloadingState.value = !downloadingState.value
}

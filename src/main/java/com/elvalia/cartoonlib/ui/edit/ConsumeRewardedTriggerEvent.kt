/*
 * Resets the view model's focused item id state to an empty string.
 */
package com.elvalia.cartoonlib.ui.edit

internal fun EditViewModel.consumeRewardedTriggerEvent() {
    focusedItemIdState.value = ""
}

/*
 * Handles the exit confirmation sheet: the primary button shows an interstitial ad and then ends
 * the edit screen with a cancel result, while every other result leaves the screen open.
 */
package com.elvalia.cartoonlib.ui.edit

import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult

class ExitDialogResultObserver(private val fragment: EditFragment) : (ActionBottomSheetResult) -> Unit {
    override fun invoke(actionBottomSheetState: ActionBottomSheetResult) {
        when (actionBottomSheetState) {
            ActionBottomSheetResult.PrimaryBtnClick -> {
                fragment.showInterstitialAd()
                fragment.sendCancelResult()
            }

            ActionBottomSheetResult.SecondaryBtnClick -> {}
            else -> {}
        }
    }
}

/*
 * Maps keyboard data states onto the edit screen: success data goes to the keyboard view, failure
 * ends the screen with a cancel result, and loading does nothing.
 */
package com.elvalia.cartoonlib.ui.edit

import com.elvalia.cartoonlib.ui.edit.view.keyboard.EditKeyboardState

class KeyboardStateObserver(private val fragment: EditFragment) : (EditKeyboardState) -> Unit {
    override fun invoke(it: EditKeyboardState) {
        when (it) {
            EditKeyboardState.LoadingState -> {
            }
            EditKeyboardState.FailureState -> {
                fragment.sendCancelResult()
            }
            is EditKeyboardState.Success -> {
                fragment.binding.keyboardView.setData(it)
            }
        }
    }
}

/*
 * Predicate telling whether a keyboard state is the Success variant.
 */
package com.elvalia.cartoonlib.ui.edit

import com.elvalia.cartoonlib.ui.edit.view.keyboard.EditKeyboardState

internal fun isSuccessState(state: EditKeyboardState): Boolean {
    return state is EditKeyboardState.Success
}

package com.google.android.material.textfield

import android.widget.EditText

/**
 * A text field's password toggle: editText is the field whose text is shown or hidden, refreshEndIconState() redraws the
 * toggle icon's checked state.
 */
class PasswordToggle(private val textInputLayout: TextInputLayout) {
    @JvmField
    val editText: EditText? = textInputLayout.editText

    fun refreshEndIconState() {
        textInputLayout.refreshEndIconDrawableState()
    }
}

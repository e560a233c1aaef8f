package com.google.android.material.textfield

import android.widget.EditText

/**
 * A text field's password toggle: f is the field whose text is shown or hidden, q() redraws the
 * toggle icon's checked state.
 */
class t_2(private val textInputLayout: TextInputLayout) {
    @JvmField
    val f: EditText? = textInputLayout.editText

    fun q() {
        textInputLayout.refreshEndIconDrawableState()
    }
}

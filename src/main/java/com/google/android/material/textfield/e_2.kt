package com.google.android.material.textfield

import android.widget.EditText

/**
 * A text field's clear-text end icon: i is the field it clears, q() refreshes the end icon's state.
 */
class e_2(private val textInputLayout: TextInputLayout) {
    @JvmField
    val i: EditText? = textInputLayout.editText

    fun q() {
        textInputLayout.refreshEndIconDrawableState()
    }
}

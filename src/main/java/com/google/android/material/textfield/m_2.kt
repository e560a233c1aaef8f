package com.google.android.material.textfield

import android.widget.AutoCompleteTextView

/**
 * A text field's dropdown-menu end icon: u() opens the field's dropdown, or closes it while it shows.
 */
class m_2(private val textInputLayout: TextInputLayout) {
    fun u() {
        val autoCompleteTextView = textInputLayout.editText as? AutoCompleteTextView ?: return
        if (autoCompleteTextView.isPopupShowing) {
            autoCompleteTextView.dismissDropDown()
        } else {
            autoCompleteTextView.showDropDown()
        }
    }
}

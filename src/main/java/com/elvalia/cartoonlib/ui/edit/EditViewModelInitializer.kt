/*
 * Builds an EditViewModel from creation extras, handing it the fragment data and saved state
 * captured when this initializer was made.
 */
package com.elvalia.cartoonlib.ui.edit

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class EditViewModelInitializer(
    private val fragmentData: EditFragmentData,
    private val savedInstanceState: Bundle?
) : Function1<CreationExtras, EditViewModel> {
    override fun invoke(scope: CreationExtras): EditViewModel {
        // Throws NullPointerException if the extras carry no application entry; only its
        // applicationContext is passed to the view model.
        val application = scope[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
        return EditViewModel(
            application.applicationContext,
            fragmentData = fragmentData,
            savedInstanceState = savedInstanceState
        )
    }
}

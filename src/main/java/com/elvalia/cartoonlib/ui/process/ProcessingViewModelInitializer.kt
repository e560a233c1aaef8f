/*
 * Creates ProcessingViewModel from CreationExtras: the application is read through
 * APPLICATION_KEY, which must be present or the !! throws, and its applicationContext is passed
 * along with the stored ToonAppData.
 */
package com.elvalia.cartoonlib.ui.process

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.cartoonlib.core.data.ToonAppData

internal class ProcessingViewModelInitializer(
    private val toonAppData: ToonAppData
) : (CreationExtras) -> ProcessingViewModel {
    override fun invoke(initializerScope: CreationExtras): ProcessingViewModel {
        return ProcessingViewModel(
            initializerScope[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!.applicationContext,
            toonAppData
        )
    }
}

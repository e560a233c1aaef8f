/*
 * Inside the view model's scope, stores a successful load's bitmap in the download factory before
 * emitting the state to drawState.
 */
package com.elvalia.cartoonlib.ui.edit

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

internal fun EditViewModel.setCartoonLoadResult(loadState: CartoonLoadState) {
    viewModelScope.launch {
        if (loadState is CartoonLoadState.LoadSuccess) {
            downloadFactory.value.cartoonBitmap = loadState.bitmap
        }
        drawState.emit(loadState)
    }
}

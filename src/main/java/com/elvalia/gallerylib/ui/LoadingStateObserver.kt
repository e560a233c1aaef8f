/*
 * Reacts to result updates by toggling the loading layout and handing a finished selection to the
 * fragment.
 */
package com.elvalia.gallerylib.ui

import android.view.View
import android.view.ViewGroup
import gallery.result.GalleryResult

internal class LoadingStateObserver(
    private val layoutLoading: ViewGroup,
    private val fragment: GalleryFragment
) : (GalleryResult) -> Unit {
    override fun invoke(result: GalleryResult) {
        when (result) {
            GalleryResult.Dismissed -> {
                layoutLoading.visibility = View.VISIBLE
            }
            GalleryResult.Empty -> {
                // Empty Result
            }
            is GalleryResult.SelectedResult -> {
                layoutLoading.visibility = View.GONE
                // The held result is reset to Empty before sending, so any later redelivery of the
                // held value lands in the no-op Empty branch instead of sending the selection
                // again.
                fragment.galleryFragmentViewModel.resultState.value = GalleryResult.Empty
                fragment.sendResult(result.selected)
            }
        }
    }
}

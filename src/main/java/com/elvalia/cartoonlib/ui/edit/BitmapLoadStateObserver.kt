/*
 * Reacts to each cartoon load state by first recording it in the view model, then updating the
 * edit view and the loading indicator. On success it pushes the edit type, watermark and bitmap
 * into the edit view, hands over the edit view data only once the view has a finished layout,
 * resets the bitmap view model's edit view data and may schedule one automatic apply. An error
 * ends the screen with a cancel result.
 */
package com.elvalia.cartoonlib.ui.edit

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewutils.hide
import viewutils.show

class BitmapLoadStateObserver(private val fragment: EditFragment) : (CartoonLoadState) -> Unit {
    /**
     * Set only after the delayed apply has run, so later successes never trigger it again for this
     * observer.
     */
    private var autoApplied = false
    private var autoApplyJob: Job? = null
    override fun invoke(cartoonLoadResult: CartoonLoadState) {
        fragment.viewModel.setCartoonLoadResult(cartoonLoadResult)

        when (cartoonLoadResult) {
            is CartoonLoadState.LoadSuccess -> {
                fragment.binding.editView.editType = cartoonLoadResult.editType
                fragment.binding.editView.setWatermarkData(cartoonLoadResult.watermarkData)
                fragment.binding.editView.setCartoonBitmap(cartoonLoadResult.bitmap)

                // A view not yet laid out, or with a layout pending, gets a one-shot listener so
                // the data is applied after layout.
                if (!fragment.binding.editView.isLaidOut || fragment.binding.editView.isLayoutRequested) {
                    fragment.binding.editView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            fragment.binding.editView.removeOnLayoutChangeListener(this)
                            fragment.binding.editView.setEditViewData(cartoonLoadResult.editViewData)
                        }
                    })
                } else {
                    fragment.binding.editView.setEditViewData(cartoonLoadResult.editViewData)
                }

                fragment.bitmapViewModel.resetEditViewData()
                fragment.binding.mainLoading.hide()

                // The active-job check stops a second success within the delay from launching
                // another apply; the job runs in the view lifecycle scope, so it is cancelled if
                // the view is destroyed first.
                if (fragment.viewModel.toonAppData.openShare && !autoApplied && autoApplyJob?.isActive != true) {
                    autoApplyJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                        delay(500)
                        autoApplied = true
                        fragment.onApplyClicked()
                    }
                }
            }
            CartoonLoadState.ErrorState -> {
                fragment.sendCancelResult()
            }
            CartoonLoadState.InitialState -> {
                fragment.binding.mainLoading.hide()
            }
            CartoonLoadState.LoadingState -> {
                fragment.binding.mainLoading.show()
            }
        }
    }
}

/*
 * Handles the apply click. It renders the edit view to a bitmap, saves it, logs an analytics
 * event, and passes a Save result with the updated app data and the file URI back through the
 * activity's fragment manager. The work runs in the view lifecycle scope, so it is cancelled when
 * the fragment's view is destroyed.
 */
package com.elvalia.cartoonlib.ui.edit

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.EventBox
import viewutils.hide
import viewutils.show

internal class ApplyClickAction(private val fragment: EditFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.binding.mainLoading.show()

            // Rendering runs on the IO dispatcher, off the main thread, and the app data flag
            // decides whether the watermark is drawn into the result.
            val bitmap = withContext(Dispatchers.IO) {
                fragment.binding.editView.renderToBitmap(
                    fragment.viewModel.toonAppData.applyWatermarkToResult
                )
            }

            // A null URI means the save failed, so the loader is hidden and nothing is logged or
            // returned.
            val savedFileUri = fragment.bitmapViewModel.saveBitmap(bitmap) ?: run {
                fragment.binding.mainLoading.hide()
                return@launch
            }

            val eraserResultData = fragment.bitmapViewModel.eraserResult
            val deeplinkData = fragment.viewModel.getDeeplinkData()
            val editViewData = fragment.binding.editView.getViewData()
            EventBox.logEvent(
                "editApplyClick",
                "tmplId" to deeplinkData.itemId,
                "catId" to deeplinkData.categoryId
            )

            fragment.binding.mainLoading.hide()
            val resultData = CartoonlibResultData.Save(
                fragment.viewModel.toonAppData.copy(
                    deeplinkData = deeplinkData,
                    eraserResultData = eraserResultData,
                    editViewData = editViewData
                ),
                savedFileUri
            )

            // With no attached activity the result is silently dropped.
            fragment.activity?.supportFragmentManager?.apply {
                val bundle = Bundle()
                bundle.putParcelable("CartoonLibResultHelper", resultData)
                setFragmentResult("CartoonLibResultHelper", bundle)
            }
        }
    }
}

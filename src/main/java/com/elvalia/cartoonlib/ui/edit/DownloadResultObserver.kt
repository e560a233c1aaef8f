/*
 * Forwards each non-null download result to the edit view, waiting for the view's next layout when
 * it is not yet laid out or has a layout pending.
 */
package com.elvalia.cartoonlib.ui.edit

import android.view.View
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import edititems.DownloadItem

class DownloadResultObserver(private val fragment: EditFragment) : (DownloadResult<DownloadItem<BaseDrawData>>?) -> Unit {
    override fun invoke(downloadResult: DownloadResult<DownloadItem<BaseDrawData>>?) {
        // A null result is dropped, so nothing reaches the edit view.
        if (downloadResult == null) return

        if (!fragment.binding.editView.isLaidOut ||
            fragment.binding.editView.isLayoutRequested
        ) {
            //if editView is not ready, register an onLayoutChange listener
            fragment.binding.editView.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    //it will be called only once
                    fragment.binding.editView.removeOnLayoutChangeListener(this)

                    // The captured result is delivered on that layout pass; if several results
                    // arrive before layout, each registers its own listener and each is delivered
                    // then.
                    fragment.binding.editView.setDownloadResult(downloadResult)
                }
            })
        } else {
            //otherwise just make the call directly
            fragment.binding.editView.setDownloadResult(downloadResult)
        }
    }
}

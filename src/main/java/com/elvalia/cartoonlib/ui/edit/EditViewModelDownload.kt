/*
 * Runs an item download on the IO dispatcher. It suspends until the draw state reports a
 * successful cartoon load, then passes every download result to a DownloadCollector.
 */
package com.elvalia.cartoonlib.ui.edit

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import edititems.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun EditViewModel.download(item: DownloadItem<out BaseDrawData>) {
    withContext(Dispatchers.IO) {
        // Wait until the cartoon has loaded before starting the download
        drawState
            .filter { it is CartoonLoadState.LoadSuccess }
            .first()

        // Collect suspends until the download flow completes, so this call returns only after all
        // results have been applied.
        downloadFactory.value.download(item)
            .collect(DownloadCollector(this@download))
    }
}

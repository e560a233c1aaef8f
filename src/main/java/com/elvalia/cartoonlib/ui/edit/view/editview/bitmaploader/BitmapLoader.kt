/*
 * Decodes the bitmaps that a download result refers to and returns them as one result. They are
 * read from app assets or from local files recorded by the download. The suspend function switches
 * to the IO dispatcher, walks the draw data's download paths in order, and collects an item for
 * each path it could open. Any path whose read throws is skipped silently rather than failing the
 * whole load.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.bitmaploader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cartoon.bitmap.CartoonResult
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import edititems.DownloadItem
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapLoader(context: Context) {

    /**
     * Holds asset manager of application.
     */
    private val assets by lazy {
        context.applicationContext.assets
    }

    /**
     * Load bitmaps according to [downloadResult].
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun <T : BaseDrawData> loadBitmap(downloadResult: DownloadResult<DownloadItem<T>>) =
        withContext(Dispatchers.IO) {

            // Filled in download-path order; for blended results the blend item is appended last.
            val bitmaps = mutableListOf<BitmapItem>()

            when (downloadResult) {

                is DownloadResult.AssetResult -> {
                    // A null path list yields no items; open or decode errors are caught by
                    // runCatching, so that path is left out.
                    downloadResult.item.drawData.downloadPaths()?.forEach { fileName ->
                        runCatching {
                            val bitmap = assets.open(fileName).use {
                                // decodeStream returns null for data it cannot decode, which is
                                // stored as a null bitmap rather than skipped.
                                BitmapFactory.decodeStream(it)
                            }
                            bitmaps.add(BitmapItem(fileName, bitmap))
                        }
                    }
                }

                is DownloadResult.BlendedResult -> {

                    val downloadMap = HashMap<String, String>()
                    // Maps each response's URL to its local file; if a URL repeats, the later
                    // response wins.
                    downloadResult.fileBoxMultiResponse.fileBoxResponseList.forEach {
                        downloadMap[it.record.url] = it.record.originalFilePath
                    }

                    // download paths
                    downloadResult.item.drawData.downloadPaths()?.forEach { fileName ->
                        runCatching {
                            val filePath = downloadMap[fileName]

                            // A path with no mapped file throws here and is skipped by the
                            // enclosing runCatching.
                            val file = File(filePath!!)
                            val bitmap = FileInputStream(file).use {
                                BitmapFactory.decodeStream(it)
                            }
                            bitmaps.add(BitmapItem(fileName, bitmap))
                        }
                    }

                    // blend result
                    val blendResult = downloadResult.blendResult
                    var resultBitmap: Bitmap? = null
                    if (blendResult is CartoonResult.Success) {
                        resultBitmap = blendResult.resultBitmap
                    }
                    // Always added, with a null bitmap when blending did not succeed.
                    bitmaps.add(BitmapItem("blendFakeID", resultBitmap))

                }

                is DownloadResult.RemoteResult -> {
                    val downloadMap = HashMap<String, String>()
                    downloadResult.fileBoxMultiResponse.fileBoxResponseList.forEach {
                        downloadMap[it.record.url] = it.record.originalFilePath
                    }

                    downloadResult.item.drawData.downloadPaths()?.forEach { fileName ->
                        runCatching {
                            val filePath = downloadMap[fileName]

                            // Same lookup as in the blended case: unmapped paths are dropped.
                            val file = File(filePath!!)
                            val bitmap = FileInputStream(file).use {
                                BitmapFactory.decodeStream(it)
                            }
                            bitmaps.add(BitmapItem(fileName, bitmap))
                        }
                    }
                }

                else -> {
                }
            }

            // Other result types fall through with an empty list.
            BitmapLoadResult(bitmaps)
        }
}

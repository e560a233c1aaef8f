/*
 * Turns a draw item into a flow of download results, choosing the path from its draw data's
 * download type. None and Asset items emit one result at once. Remote items map each file box
 * response into a result. RemoteBlend items also soft-light blend the cartoon bitmap with the
 * item's color, then pair that one blend with every file box response. cartoonBitmap must be
 * assigned before the first RemoteBlend request, because the lazily built CartoonImage reads it
 * then.
 */
package com.elvalia.cartoonlib.ui.edit.downloader

import android.graphics.Bitmap
import android.graphics.Color

import cartoon.bitmap.CartoonImage
import cartoon.bitmap.CartoonResult

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.opencvlib.OpenCVLib

import edititems.DownloadItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class DownloadFactory(fileBox: FileBoxImpl) {

    /**
     * Read only when the blender is first created, so later assignments do not reach that
     * CartoonImage.
     */
    lateinit var cartoonBitmap: Bitmap

    /**
     * Built on the first Remote or RemoteBlend request and reused by every later call.
     */
    private val fileBoxDownloader = lazy { FileBoxDownloader(fileBox) }
    private val colorBlender = lazy { CartoonImage(cartoonBitmap = cartoonBitmap) }

    fun <T : DownloadItem<out BaseDrawData>> download(item: T): Flow<DownloadResult<T>> {
        return when (item.drawData.downloadType()) {

            // No file fetch happens: the flow emits one result and completes.
            DownloadType.None -> {
                return flowOf(DownloadResult.NoneResult(item = item))
            }

            DownloadType.Asset -> {
                return flowOf(DownloadResult.AssetResult(item = item))
            }

            DownloadType.Remote -> {
                fileBoxDownloader
                    .value
                    .download(item)
                    .map {
                        // Wraps every file box emission, so loading, success and error states all
                        // pass through as RemoteResults.
                        DownloadResult.RemoteResult(item = item, fileBoxMultiResponse = it)
                    }
            }

            DownloadType.RemoteBlend -> {

                val fileBoxDownload = fileBoxDownloader
                    .value
                    .download(item)

                val downloadItem = colorBlender.value

                val blendedColor = item
                    .drawData
                    .blendColor()

                // The blended output is drawn into one reusable bitmap of the cartoon's size
                if (downloadItem.processedBitmap == null) {
                    downloadItem.processedBitmap = Bitmap.createBitmap(
                        downloadItem.cartoonBitmap.width,
                        downloadItem.cartoonBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                }

                val blendResult = when {
                    // Without a color, the cartoon bitmap is used as it is and no blending runs.
                    blendedColor == null -> CartoonResult.Success(downloadItem.cartoonBitmap)
                    blendedColor == null -> CartoonResult.Success(downloadItem.processedBitmap!!)
                    else -> {
                        // Runs synchronously inside download(), before any flow is collected. It
                        // writes into the one shared processedBitmap, so every BlendedResult points
                        // at the same pixels, and the latest blend wins.
                        OpenCVLib.blendSoftLight(
                            downloadItem.cartoonBitmap,
                            downloadItem.processedBitmap!!,
                            Color.parseColor(blendedColor)
                        )
                        CartoonResult.Success(downloadItem.processedBitmap!!)
                    }
                }

                // combine pairs the single blend result with each file box emission, so every
                // download state change yields a BlendedResult carrying the same blend result.
                return combine(
                    fileBoxDownload,
                    flowOf(blendResult)
                ) { fileBoxResponse, blendResult ->
                    DownloadResult.BlendedResult(
                        item = item,
                        blendResult = blendResult,
                        fileBoxMultiResponse = fileBoxResponse
                    )
                }
            }
        }
    }
}

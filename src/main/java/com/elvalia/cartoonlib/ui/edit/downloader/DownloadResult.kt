/*
 * Wraps each download outcome with its item and exposes readiness flags. None and Asset results
 * keep the defaults: ready, with no error and no blending. Remote and Blended results derive all
 * three flags from the file box state.
 */
package com.elvalia.cartoonlib.ui.edit.downloader

import cartoon.bitmap.CartoonResult

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import com.elvalia.filebox.core.FileBoxResult

import edititems.DownloadItem

sealed class DownloadResult<T : DownloadItem<out BaseDrawData>>(open val item: T) {

    class NoneResult<T : DownloadItem<out BaseDrawData>>(override val item: T) : DownloadResult<T>(item)

    class AssetResult<T : DownloadItem<out BaseDrawData>>(override val item: T) : DownloadResult<T>(item)

    class RemoteResult<T : DownloadItem<out BaseDrawData>>(
        override val item: T,
        val fileBoxMultiResponse: FileBoxResult
    ) : DownloadResult<T>(item) {

        /**
         * Success, error and loading each set only their own flag, so a loading result is neither
         * ready nor in error.
         */
        override val isReady = fileBoxMultiResponse is FileBoxResult.FileBoxResultSuccess

        override val isError = fileBoxMultiResponse is FileBoxResult.FileBoxResultError

        override val isBlending = fileBoxMultiResponse is FileBoxResult.FileBoxResultLoading
    }

    class BlendedResult<T : DownloadItem<out BaseDrawData>>(
        override val item: T,
        val fileBoxMultiResponse: FileBoxResult,
        val blendResult: CartoonResult
    ) : DownloadResult<T>(item) {

        /**
         * These flags follow only the file box state, because blendResult is already computed when
         * this result is built.
         */
        override val isReady = fileBoxMultiResponse is FileBoxResult.FileBoxResultSuccess

        override val isError = fileBoxMultiResponse is FileBoxResult.FileBoxResultError

        override val isBlending = fileBoxMultiResponse is FileBoxResult.FileBoxResultLoading
    }

    open val isReady = true

    open val isError = false

    open val isBlending = false
}

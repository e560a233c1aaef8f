package com.elvalia.cartoonlib.ui.edit.japper.model

import com.elvalia.cartoonlib.ui.edit.downloader.DownloadType

/**
 * What an editor item draws. Items draw from nothing by default; items with files name them in
 * downloadPaths and say where they come from in downloadType.
 */
interface BaseDrawData {

    fun downloadPaths(): List<String>? = null

    fun downloadType(): DownloadType = DownloadType.None

    /**
     * Hex colour soft-lit over the cartoon for RemoteBlend items, or null.
     */
    fun blendColor(): String? = null
}

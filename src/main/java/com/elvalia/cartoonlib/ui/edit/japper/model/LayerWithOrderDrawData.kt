package com.elvalia.cartoonlib.ui.edit.japper.model

import com.elvalia.cartoonlib.ui.edit.downloader.DownloadType

/**
 * A background image, an optional foreground image over the cartoon, and an optional colour
 * blended into the cartoon. Paths are made absolute with the response's baseUrl.
 */
data class LayerWithOrderDrawData(
    var bg: String,
    var fg: String?,
    val blend: String?
) : BaseDrawData {

    override fun downloadPaths(): List<String> = listOfNotNull(bg, fg)

    override fun downloadType(): DownloadType =
        if (blend == null) DownloadType.Remote else DownloadType.RemoteBlend

    override fun blendColor(): String? = blend
}

/*
 * Draw data for a before/after effect. It lists the mask and divider as asset downloads and
 * carries a mutable color that starts as NoColorData.
 */
package com.elvalia.cartoonlib.ui.edit.japper.model

import app.colorstyle.model.ColorData
import app.colorstyle.model.NoColorData
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadType

data class BeforeAfterDrawData(
    val dividerPath: String,
    val maskPath: String,
    val gestureDirection: GestureDirection,
    var colorData: ColorData = NoColorData
) : BaseDrawData {
    override fun downloadPaths(): List<String> {
        // The order is mask first, then divider.
        val result = arrayListOf<String>()

        result.add(maskPath)
        result.add(dividerPath)

        return result
    }

    override fun downloadType(): DownloadType = DownloadType.Asset
}

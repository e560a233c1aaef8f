/*
 * Catalogue item typed to ColorDrawData, which keeps BaseDrawData's defaults: no download paths
 * and DownloadType.None.
 */
package com.elvalia.cartoonlib.ui.edit.japper.model

data class ColorItem(
    override val id: String,
    override val icon: String,
    override val access: String?,
    override val drawData: ColorDrawData,
) : BaseItem<ColorDrawData>()

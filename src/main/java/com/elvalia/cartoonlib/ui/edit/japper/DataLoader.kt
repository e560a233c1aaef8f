/*
 * Loads the item catalogue for an edit screen as ResponseData, first from a remote source keyed by
 * edit type, then from a bundled JSON asset if that returns null. Both sources share one Gson
 * setup. Its ResponseData adapter maps each item's type string to the class that item is parsed
 * into. getData picks the keys for each source and runs the fallback.
 */
package com.elvalia.cartoonlib.ui.edit.japper

import android.content.Context
import com.google.gson.GsonBuilder
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.ui.edit.japper.datasource.AssetDataSource
import com.elvalia.cartoonlib.ui.edit.japper.datasource.RemoteConfigDataSource
import com.elvalia.cartoonlib.ui.edit.japper.model.BeforeAfterItem
import com.elvalia.cartoonlib.ui.edit.japper.model.BlurItem
import com.elvalia.cartoonlib.ui.edit.japper.model.ColorItem
import com.elvalia.cartoonlib.ui.edit.japper.model.LayerWithOrderItem
import com.elvalia.cartoonlib.ui.edit.japper.model.ResponseData
import converter.GsonBridge

internal class DataLoader(
    appContext: Context
) {

    /**
     * Every item type key must be registered here, before create(), because the deserializer only
     * knows the keys in its map. The beforeAfter variants all parse to BeforeAfterItem and differ
     * only by their type string, which the deserializer later uses to choose their draw data.
     */
    private val gsonBridge = GsonBridge(
        GsonBuilder()
            .registerTypeAdapter(
                ResponseData::class.java, ResponseDeserializer().apply {
                    registerItemType(LayerWithOrderItem::class.java, "layerWithOrder")
                    registerItemType(ColorItem::class.java, "color")
                    registerItemType(BlurItem::class.java, "blur")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter2a")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter2b")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter2c")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter3a")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter3b")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter3c")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter3d")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter3e")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter3f")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter3g")
                    registerItemType(BeforeAfterItem::class.java, "beforeAfter3h")
                }
            )
            .create()
    )
    /**
     * Both sources are lazy, so the asset source is only built the first time the remote source
     * returns null.
     */
    private val assetDataSource = lazy { AssetDataSource<ResponseData>(appContext, gsonBridge) }
    private val remoteDataSource = lazy { RemoteConfigDataSource<ResponseData>(gsonBridge) }

    suspend fun getData(editType: EditType): ResponseData? {
        // Animal shares the Pp key, so both edit types get the same remote catalogue.
        val remoteKey = when (editType) {
            EditType.Def -> "def_edit_json"
            EditType.Crctr -> "crctr_edit_json"
            EditType.Pp -> "pp_edit_json"
            EditType.Animal -> "pp_edit_json"
        }

        var result = remoteDataSource.value.getData(remoteKey)

        // Falls back to the bundled asset when remote config has no usable data.
        if (result == null) {
            val assetKey = when (editType) {
                EditType.Def -> "cartoonlib_def_items.json"
                EditType.Crctr -> "cartoonlib_crctr_items.json"
                EditType.Pp -> "cartoonlib_pp_items.json"
                // As with the remote key, Animal reuses the Pp asset file.
                EditType.Animal -> "cartoonlib_pp_items.json"
            }
            result = assetDataSource.value.getData(assetKey)
        }

        return result
    }
}

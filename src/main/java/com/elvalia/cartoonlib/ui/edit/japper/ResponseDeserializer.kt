/*
 * Turns a catalogue JSON object into ResponseData, which holds a base URL plus categories of typed
 * items. Each item's "type" string picks the class registered through registerItemType, and Gson's
 * context then builds the item. Before/after items then get draw data chosen by that same type
 * string, and layer items get their image paths prefixed with the base URL. Categories with an
 * unknown type are dropped, as are non-color categories left without items, and the whole result
 * is null when no category remains.
 */
package com.elvalia.cartoonlib.ui.edit.japper

import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonDeserializationContext
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseItem
import com.elvalia.cartoonlib.ui.edit.japper.model.BeforeAfterDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.BeforeAfterItem
import com.elvalia.cartoonlib.ui.edit.japper.model.BeforeAfterProvider
import com.elvalia.cartoonlib.ui.edit.japper.model.CategoryType
import com.elvalia.cartoonlib.ui.edit.japper.model.LayerWithOrderItem
import com.elvalia.cartoonlib.ui.edit.japper.model.RawCategoryData
import com.elvalia.cartoonlib.ui.edit.japper.model.ResponseData
import com.elvalia.cartoonlib.ui.edit.japper.model.toCategoryType
import java.lang.reflect.Type

internal class ResponseDeserializer : JsonDeserializer<ResponseData> {

    private val classByKey: HashMap<String, Class<out BaseItem<out BaseDrawData>>> =
        HashMap()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ResponseData? {
        // Without a context no item can be built, and a missing baseUrl or categories array also
        // gives null rather than an exception.
        context ?: return null

        val obj = json.asJsonObject

        val baseUrl = obj.get("baseUrl")?.asString ?: return null

        val categoriesArr = obj.get("categories")?.asJsonArray ?: return null

        val rawCategoryList = mutableListOf<RawCategoryData>()

        for (categoryJsonElement in categoriesArr) {
            val categoryObj = categoryJsonElement.asJsonObject

            val categoryType = categoryObj.get("type")?.asString.toCategoryType()

            val items = mutableListOf<BaseItem<BaseDrawData>>()
            // A category whose type does not convert is left out of the result entirely, items and
            // all.
            if (categoryType != null) {
                val itemsArr = categoryObj.get("items")?.asJsonArray

                itemsArr?.forEach { jsonElement ->
                    val jsonObject =
                        jsonElement.asJsonObject

                    val itemType =
                        jsonObject.get("type")?.asString

                    val toData = itemType?.let { classByKey[itemType] }

                    // Any exception while building one item is caught, so that item is skipped and
                    // the rest of the category still loads.
                    val baseItem = kotlin.runCatching {
                        context.deserialize<BaseItem<BaseDrawData>>(jsonElement, toData)
                    }.getOrNull()

                    baseItem?.let {
                        if (it is BeforeAfterItem) {
                            val data = BeforeAfterProvider.provideData(itemType.orEmpty())
                            it.drawData = BeforeAfterDrawData(
                                maskPath = data.maskPath,
                                dividerPath = data.dividerPath,
                                gestureDirection = data.gestureDirection
                            )
                        } else if (it is LayerWithOrderItem) {
                            // Layer image paths are relative to the response's base URL.
                            it.drawData.bg = baseUrl + it.drawData.bg
                            // fg is optional, and only a present one is prefixed: with base
                            // "base/", fg "f.png" becomes "base/f.png".
                            it.drawData.fg?.let { fg ->
                                it.drawData.fg = baseUrl + fg
                            }
                        }
                        items.add(it)
                    }
                }

                // Color categories are kept even when they have no items, while other categories
                // need at least one parsed item. id, icon and colSpan are read without null
                // checks, so a kept category must carry all three.
                if (items.isNotEmpty() || categoryType == CategoryType.COLOR) {
                    val rawCategory = RawCategoryData(
                        id = categoryObj.get("id").asString,
                        icon = categoryObj.get("icon").asString,
                        colSpan = categoryObj.get("colSpan").asInt,
                        type = categoryType,
                        items = ArrayList(items)
                    )
                    rawCategoryList.add(rawCategory)
                }
            }
        }

        return if (rawCategoryList.isNotEmpty()) {
            ResponseData(baseUrl, rawCategoryList)
        } else {
            null
        }
    }

    /**
     * A later call with the same key replaces the class registered earlier.
     */
    fun registerItemType(
        classType: Class<out BaseItem<out BaseDrawData>>,
        key: String
    ) {
        classByKey[key] = classType
    }
}

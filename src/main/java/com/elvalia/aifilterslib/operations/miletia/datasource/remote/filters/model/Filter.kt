package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Represents a filter object.
 */
@Serializable
internal data class Filter(

    @field:SerializedName(value = "id")
    val id: String,

    @field:SerializedName(value = "name")
    val name: String,

    @field:SerializedName(value = "type")
    val type: FilterType,

    @field:SerializedName(value = "gender")
    val gender: List<Gender>,

    @field:SerializedName(value = "male_icon")
    val maleIcon: String? = null,

    @field:SerializedName(value = "female_icon")
    val femaleIcon: String? = null,

    @field:SerializedName(value = "variants")
    val variants: List<String>,

    @field:SerializedName(value = "selected_index")
    val selectedIndex: Int = 0,
) {
    /**
     * Variant selected by default, initially the one at [selectedIndex].
     */
    val defaultVariant: String = variants[selectedIndex]
}

package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName as ApiField
import kotlinx.serialization.Serializable

/**
 * Represents a filter object.
 */
@Serializable
internal data class Filter(

    @field:ApiField(value = "id")
    val id: String,

    @field:ApiField(value = "name")
    val name: String,

    @field:ApiField(value = "type")
    val type: FilterType,

    @field:ApiField(value = "gender")
    val gender: List<Gender>,

    @field:ApiField(value = "male_icon")
    val maleIcon: String? = null,

    @field:ApiField(value = "female_icon")
    val femaleIcon: String? = null,

    @field:ApiField(value = "variants")
    val variants: List<String>,

    @field:ApiField(value = "selected_index")
    val selectedIndex: Int = 0,
) {
    /**
     * Variant selected by default, initially the one at [selectedIndex].
     */
    val defaultVariant: String = variants[selectedIndex]
}

package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Filter type enum.
 */
@Serializable
internal enum class FilterType {

    /**
     * Represents filters with the "free" type.
     */
    @SerializedName(value = "free")
    Free,

    /**
     * Represents filters with the "pro" type.
     */
    @SerializedName(value = "pro")
    Pro;

    /**
     * Fixed lowercase labels, independent of constant names, so renaming a constant leaves event
     * values unchanged.
     */
    val eventName: String
        get() = when (this) {
            Free -> "free"
            Pro -> "pro"
        }
}

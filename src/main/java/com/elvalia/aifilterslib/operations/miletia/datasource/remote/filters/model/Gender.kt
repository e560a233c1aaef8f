/*
 * Defines the two gender values that Gson reads from either lowercase or capitalized JSON names,
 * each with a lowercase event name and a `!` operator that swaps them.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gender value.
 */
enum class Gender : Serializable {

    /**
     * Gson writes "male" but reads both "male" and "Male".
     */
    @SerializedName(value = "male", alternate = ["Male"])
    Male,

    @SerializedName(value = "female", alternate = ["Female"])
    Female;

    val eventName: String
        get() = when (this) {
            Male -> "male"
            Female -> "female"
        }

    /**
     * For example, !Male gives Female and !Female gives Male.
     */
    operator fun not(): Gender = if (this == Male) Female else Male
}

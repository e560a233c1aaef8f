package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName as ApiField
import java.io.Serializable

/**
 * Gender value.
 */
enum class Gender : Serializable {

    @ApiField(value = "male", alternate = ["Male"])
    Male,

    @ApiField(value = "female", alternate = ["Female"])
    Female;

    val eventName: String
        get() = when (this) {
            Male -> "male"
            Female -> "female"
        }

    /**
     * !Male gives Female and !Female gives Male; with two constants, else covers only Female.
     */
    operator fun not(): Gender = if (this == Male) Female else Male
}

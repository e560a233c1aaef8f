/*
 * A monetary value for Gson to serialize, with the currency defaulting to USD.
 */
package app.analytics2

import com.google.gson.annotations.SerializedName

data class LTV(

    @SerializedName("currency")
    private val currency: String = "USD",

    @SerializedName("value")
    private val value: Double
)

package app.analytics2

import com.google.gson.annotations.SerializedName as ApiField

/**
 * Currency defaults to USD unless another code is passed.
 */
data class LTV(

    @ApiField("currency")
    private val currency: String = "USD",

    @ApiField("value")
    private val value: Double
)

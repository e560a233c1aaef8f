package app.melrivan.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class StateContext(
    @field:SerializedName(value = "effects_url")
    val effectsUrl: String? = null,
) {
    /**
     * Prints the name MelriVanListStateContext, not StateContext, unlike the data class default.
     */
    override fun toString(): String = "MelriVanListStateContext(effectsUrl=$effectsUrl)"
}

package filters

import com.google.gson.annotations.SerializedName

/**
 * One AI filter of the list the filters server publishes; isPro marks filters for pro users.
 */
data class FilterModel(
    @SerializedName("id")
    val filterId: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("preview")
    val previewPath: String?,
    @SerializedName("is_pro")
    val isPro: Boolean?
)

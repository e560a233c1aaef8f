package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model

import com.google.gson.annotations.SerializedName

/**
 * Each constant has its own SerializedName string, so renaming a constant leaves that string unchanged.
 */
enum class AvailableType {
    @SerializedName("free") FREE,
    @SerializedName("pro") PRO,
}

package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model

import com.google.gson.annotations.SerializedName as ApiField

/**
 * Each constant has its own ApiField string, so renaming a constant leaves that string unchanged.
 */
enum class AvailableType {
    @ApiField("free") FREE,
    @ApiField("pro") PRO,
}

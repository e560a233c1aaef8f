/*
 * Immutable snapshot of the edit screen: the source image path, the filter rows, the chosen ratio
 * and the path of the filtered result, with hand-written toString and hashCode.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

data class EditUiState(
    val selectedImagePath: String,
    val items: List<FilterItem>,
    val selectedImageRatio: String?,
    val appliedFilterImagePath: String?
){
    override fun toString(): String {
        return "MelriVanEditFragmentViewState(" +
                "selectedImagePath=$selectedImagePath, " +
                "selectedImageRatio=$selectedImageRatio, " +
                "appliedFilterImagePath=$appliedFilterImagePath, " +
                "items=$items" +
                ")"
    }

    /**
     * Folds the four fields together with the usual multiplier of 31 and counts a null string as
     * 0; equals uses the same fields, so equal states still get equal hashes.
     */
    override fun hashCode(): Int {
        var result = selectedImagePath.hashCode()
        result = result * 31 + (selectedImageRatio?.hashCode() ?: 0)
        result = result * 31 + (appliedFilterImagePath?.hashCode() ?: 0)
        return result * 31 + items.hashCode()
    }
}

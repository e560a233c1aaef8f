/*
 * One filter row: the filter model, whether it is selected, and whether the user has pro access.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import filters.FilterModel

/**
 * isSelected is a var and takes part in equals and hashCode, so flipping it changes the hash of an
 * item already stored in a hashed collection.
 */
data class FilterItem(
    var isSelected: Boolean,
    val filter: FilterModel,
    val isUserPro: Boolean
){
    override fun toString(): String {
        return "MelriVanItemViewState(" +
                "isSelected=$isSelected, " +
                "filter=$filter, " +
                "isUserPro=$isUserPro" +
                ")"
    }
}

/*
 * A full-list snapshot for applyViewState. A changedPosition of -1 means there is no row to scroll
 * to.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main

data class MileTiaViewState(val changedPosition: Int, val itemList: List<MileTiaItemViewState>) {
    constructor(): this(-1, emptyList())
}

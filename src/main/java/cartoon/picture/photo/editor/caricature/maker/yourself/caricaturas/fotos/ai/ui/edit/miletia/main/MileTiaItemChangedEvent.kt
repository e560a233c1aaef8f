/*
 * Carries one selection change for applyItemChanged: the full new list, two rows to redraw and a
 * scroll flag. An index of -1 means there is no row.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main

data class MileTiaItemChangedEvent(val prevIndex: Int,
                                   val currIndex: Int,
                                   val itemList: List<MileTiaItemViewState>,
                                   val scrollToPosition: Boolean = true) {
    constructor() : this(-1, -1, emptyList())
}

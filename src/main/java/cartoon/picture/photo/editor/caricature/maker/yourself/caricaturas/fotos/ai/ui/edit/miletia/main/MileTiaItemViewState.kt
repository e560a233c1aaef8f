/*
 * Holds one row's data. The ids, label and icon URL are fixed, while drawData and selected are
 * mutable and change in place on the stored item.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaDrawData

/**
 * Both var fields sit in the primary constructor, so equals and hashCode include them and change
 * whenever they are mutated.
 */
data class MileTiaItemViewState(val itemId: String,
                                val label: String,
                                val serverId: String,
                                val iconUrl: String,
                                var drawData: MileTiaDrawData?,
                                var selected: Boolean) {
    /**
     * Used for rows that have no draw data yet, so drawData starts as null.
     */
    constructor(itemId: String,
                label: String,
                serverId: String,
                iconUrl: String,
                selected: Boolean) : this(itemId, label, serverId, iconUrl, null, selected)
}

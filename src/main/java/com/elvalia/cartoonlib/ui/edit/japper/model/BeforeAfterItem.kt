/*
 * Editor item holding before/after draw data. drawData is a var, so it can be replaced on the same
 * item.
 */
package com.elvalia.cartoonlib.ui.edit.japper.model

data class BeforeAfterItem(
    override val id: String,
    override val icon: String,
    override val access: String?,
    override var drawData: BeforeAfterDrawData,
) : BaseItem<BeforeAfterDrawData>()

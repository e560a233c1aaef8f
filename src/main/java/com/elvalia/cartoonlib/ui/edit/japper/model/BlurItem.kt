/*
 * Catalogue item typed to BlurDrawData, overriding BaseItem's id, icon and access.
 */
package com.elvalia.cartoonlib.ui.edit.japper.model

data class BlurItem(
    override val id: String,
    override val icon: String,
    override val access: String?,
    override val drawData: BlurDrawData,
) : BaseItem<BlurDrawData>()

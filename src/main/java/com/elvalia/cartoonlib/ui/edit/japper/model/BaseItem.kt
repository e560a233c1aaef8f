/*
 * Shared contract for editor items and their draw data.
 */
package com.elvalia.cartoonlib.ui.edit.japper.model

abstract class BaseItem<T : BaseDrawData> {

    abstract val id: String
    abstract val icon: String
    abstract val access: String?
    abstract val drawData: T

    /**
     * Root-relative icons such as /a.png get baseUrl prefixed. Others are returned unchanged.
     */
    fun iconUrl(baseUrl: String): String =
        if (icon.startsWith('/')) "$baseUrl$icon" else icon
}

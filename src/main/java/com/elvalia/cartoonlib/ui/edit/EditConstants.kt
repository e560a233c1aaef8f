package com.elvalia.cartoonlib.ui.edit

/**
 * Items whose view was already logged in this editor session ("catId" + "itemId").
 */
internal object EditConstants {
    val seenItems = HashSet<String>()
}

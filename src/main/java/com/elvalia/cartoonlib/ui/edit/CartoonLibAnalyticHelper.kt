package com.elvalia.cartoonlib.ui.edit

import com.elvalia.cartoonlib.core.data.DeeplinkData
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * The editor's analytics events, with the template and category ids as in "editExit".
 */
internal object CartoonLibAnalyticHelper {

    fun logEditFunctionFreeClickEvent(editItem: EditItem, deeplinkData: DeeplinkData) {
        EventBox.logEvent(
            "editFunctionFreeClick",
            "function" to editItem.eventName,
            "tmplId" to deeplinkData.itemId,
            "catId" to deeplinkData.categoryId,
        )
    }
}

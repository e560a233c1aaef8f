package com.elvalia.cartoonlib.ui.edit.view.keyboard

import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.KeyboardPagingItem
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.PageConfig
import app.tabs.TabData

/**
 * Only Success carries data; Error and Loading are stateless singletons.
 */
sealed class EditKeyboardState {

    data class Success(
        val configs: List<PageConfig>,
        val pageItems: List<KeyboardPagingItem>,
        val tabDataList: List<TabData>
    ) : EditKeyboardState()

    object Error : EditKeyboardState()

    object Loading : EditKeyboardState()
}

/*
 * Describes the outcome of loading the edit keyboard; EditKeyboardView.setData reads the configs
 * and tab data of a Success.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard

import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.KeyboardPagingItem
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.PageConfig
import app.tabs.TabData

/**
 * Only Success carries data; FailureState and LoadingState are stateless singletons.
 */
sealed class EditKeyboardState {

    /**
     * The configs feed the pager adapter, while tabDataList supplies the tab icons and category
     * ids.
     */
    data class Success(
        val configs: List<PageConfig>,
        val pageItems: List<KeyboardPagingItem>,
        val tabDataList: List<TabData>
    ) : EditKeyboardState()

    object FailureState : EditKeyboardState()

    object LoadingState : EditKeyboardState()
}

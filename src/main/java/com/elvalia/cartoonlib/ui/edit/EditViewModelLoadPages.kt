/*
 * Turns the data loader's categories for the current edit type into the keyboard state the edit
 * screen shows, then makes a first selection. invoke settles which ToonAppData to use, asks the
 * loader for data for its editType, and builds three lists from the categories: page configs, page
 * item sets and tabs. Color-rolling categories get a fixed palette, keyboard categories get icon
 * items, and before-after categories get split pages of icon items plus a fixed color strip. The
 * result goes into the view model's per-category flows and pageState, and an item is selected
 * through onItemClick: the one the deeplink names, or else the first item on the first page.
 */
package com.elvalia.cartoonlib.ui.edit

import android.os.Bundle
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.ui.edit.japper.model.BeforeAfterDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.CategoryType
import com.elvalia.cartoonlib.ui.edit.japper.model.ColorDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.MotionDirection
import com.elvalia.cartoonlib.ui.edit.view.keyboard.EditKeyboardState
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.SplitPageItems as BeforeAfterPagingState
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.ColorPageConfig
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.ColorPageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.KeyboardPagingItem as PageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.PageConfig
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.StandardPageItems as PagingItemsState
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.SplitPageConfig
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.StandardPageConfig
import app.colorstyle.model.GradientColor
import app.colorstyle.model.MotionColor
import app.colorstyle.model.NoColorData
import app.colorstyle.model.SingleColor
import app.tabs.TabData
import edititems.ColorItemViewState
import edititems.IconItemViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds what a single load needs; invoke returns nothing, and every result is written into
 * viewModel: its toonAppData, per-category flows, pageState and item selection.
 */
class EditViewModelLoadPages(
    private val viewModel: EditViewModel,
    private val savedInstanceState: Bundle?,
    private val fragmentData: EditFragmentData
) {

    /**
     * The steps run in a fixed order. toonAppData is set first because its editType decides what
     * the loader returns and its deeplinkData decides the first selection. The keyboard state is
     * then built as a local value without touching the view model. Only after that are the
     * per-category flows, pageState and selection written. A null loader result, or data that
     * yields no pages, sets pageState to LoadingState and makes no selection.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Restored state wins over the data the fragment was opened with.
        viewModel.toonAppData =
            savedInstanceState?.getParcelable<ToonAppData>("toonAppDataKey") ?: fragmentData.toonAppData

        // The loader is read once from the holder's current value; a loader put there later is not
        // seen by this call.
        val dataLoader = viewModel.dataLoader.value

        // Each path through this expression yields either LoadingState or Success. Nothing is
        // written to the view model while the state is built, so if the build throws, for example
        // on the before-after cast below, pageState and the selection stay as they were. Only
        // toonAppData has been updated by then.
        val editKeyboardState =
            when (val resData = dataLoader.getData(viewModel.toonAppData.editType)) {
                // A null result means the loader has nothing for this editType; any non-null
                // result goes to the else branch, and its categories and baseUrl drive everything
                // that follows.
                null -> {
                    // No pages, tabs or selection are built here; the screen gets the loading
                    // state, and the per-category flows are left untouched.
                    EditKeyboardState.LoadingState
                }
                else -> {
                    // Gets one config per handled category. It stays index-aligned with pageItems
                    // because each of the three handled branches appends exactly one entry to each
                    // list, in the same pass.
                    val pageConfigs = arrayListOf<PageConfig>()

                    // Each entry here carries the same category id as the config at the same
                    // index.
                    val pageItems = arrayListOf<PageItems>()

                    // Gets one tab for every category, handled or not. With categories
                    // [COLOR_ROLLING, another type, KEYBOARD] this list ends with three tabs,
                    // while configs and pages have two entries each.
                    val tabDataList = arrayListOf<TabData>()

                    // Categories are processed in the order the loader returns them, and that
                    // order becomes the order of configs, pages and tabs.
                    for (category in resData.categories) {
                        // Only COLOR_ROLLING, KEYBOARD and BEFORE_AFTER produce a config and a
                        // page. Any other type falls to the empty else branch and adds only a tab.
                        when (category.type) {
                            CategoryType.COLOR_ROLLING -> {
                                // columnCount comes from the category's colSpan. The page content
                                // is the fixed palette below; this branch never reads the
                                // category's own items.
                                pageConfigs.add(
                                    ColorPageConfig(
                                        categoryId = category.id,
                                        columnCount = category.colSpan
                                    )
                                )

                                // Rebuilt for each COLOR_ROLLING category, the palette has 72
                                // entries in a set order: 27 SingleColor, then 9 GradientColor
                                // with two to five stops each, then 36 MotionColor, each pairing a
                                // background color and a motion color with a LEFT or RIGHT
                                // direction. SingleColor takes its key as id while the other two
                                // take colorId; all three are read back through colorId() when
                                // items are made. colorItems keeps this order.
                                val colorDataList = listOf(
                                    SingleColor(
                                        id = "c16",
                                        color = "#e0e1dd"
                                    ),
                                    SingleColor(
                                        id = "c2",
                                        color = "#ffffff"
                                    ),
                                    SingleColor(
                                        id = "c60",
                                        color = "#F8F8FF"
                                    ),
                                    SingleColor(
                                        id = "c61",
                                        color = "#9B9A9C"
                                    ),
                                    SingleColor(
                                        id = "c14",
                                        color = "#1E1E1E"
                                    ),
                                    SingleColor(
                                        id = "c62",
                                        color = "#FDE2E7"
                                    ),
                                    SingleColor(
                                        id = "c64",
                                        color = "#FFB5C2"
                                    ),
                                    SingleColor(
                                        id = "c65",
                                        color = "#DF6F6F"
                                    ),
                                    SingleColor(
                                        id = "c67",
                                        color = "#C33000"
                                    ),
                                    SingleColor(
                                        id = "c68",
                                        color = "#EBC0EC"
                                    ),
                                    SingleColor(
                                        id = "c69",
                                        color = "#E8ABEA"
                                    ),
                                    SingleColor(
                                        id = "c70",
                                        color = "#E397E7"
                                    ),
                                    SingleColor(
                                        id = "c71",
                                        color = "#B8E2F2"
                                    ),
                                    SingleColor(
                                        id = "c72",
                                        color = "#9DD9F3"
                                    ),
                                    SingleColor(
                                        id = "c73",
                                        color = "#77C3EC"
                                    ),
                                    SingleColor(
                                        id = "c77",
                                        color = "#DDF2D1"
                                    ),
                                    SingleColor(
                                        id = "c78",
                                        color = "#AEDCAE"
                                    ),
                                    SingleColor(
                                        id = "c91",
                                        color = "#85CB85"
                                    ),
                                    SingleColor(
                                        id = "c79",
                                        color = "#FFF699"
                                    ),
                                    SingleColor(
                                        id = "c80",
                                        color = "#FFE54C"
                                    ),
                                    SingleColor(
                                        id = "c81",
                                        color = "#FFD300"
                                    ),
                                    SingleColor(
                                        id = "c82",
                                        color = "#FFD8B2"
                                    ),
                                    SingleColor(
                                        id = "c83",
                                        color = "#FFA53F"
                                    ),
                                    SingleColor(
                                        id = "c84",
                                        color = "#FE8D01"
                                    ),
                                    SingleColor(
                                        id = "c88",
                                        color = "#996F5F"
                                    ),
                                    SingleColor(
                                        id = "c89",
                                        color = "#7F563F"
                                    ),
                                    SingleColor(
                                        id = "c90",
                                        color = "#593010"
                                    ),
                                    GradientColor(
                                        colorId = "c59",
                                        colors = arrayListOf(
                                            "#5a6c80",
                                            "#242e38",
                                        )
                                    ),
                                    GradientColor(
                                        colorId = "c13",
                                        colors = arrayListOf(
                                            "#4db678",
                                            "#28a3b6",
                                            "#3c2432"
                                        )
                                    ),
                                    GradientColor(
                                        colorId = "c58",
                                        colors = arrayListOf(
                                            "#e473df",
                                            "#7740de",
                                        )
                                    ),
                                    GradientColor(
                                        colorId = "c12",
                                        colors = arrayListOf(
                                            "#fdc2d8",
                                            "#ffb97f",
                                            "#ff8e96",
                                            "#8e99ed",
                                        )
                                    ),
                                    GradientColor(
                                        colorId = "c56",
                                        colors = arrayListOf(
                                            "#8dffde",
                                            "#00e4ff",
                                            "#3082ea",
                                        )
                                    ),
                                    GradientColor(
                                        colorId = "c53",
                                        colors = arrayListOf(
                                            "#5df2ff",
                                            "#ff8bf3",
                                        )
                                    ),
                                    GradientColor(
                                        colorId = "c11",
                                        colors = arrayListOf(
                                            "#e9a5a5",
                                            "#b8c1c0",
                                            "#65c0e0",
                                            "#aea2db",
                                            "#81c1d9",
                                        )
                                    ),
                                    GradientColor(
                                        colorId = "c54",
                                        colors = arrayListOf(
                                            "#db8ade",
                                            "#ffdc90",
                                        )
                                    ),
                                    GradientColor(
                                        colorId = "c55",
                                        colors = arrayListOf(
                                            "#41e45c",
                                            "#d7ffb6",
                                        )
                                    ),
                                    MotionColor(
                                        colorId = "template40_2",
                                        bgColor = "#69a8d8",
                                        motionColor = "#ffffff",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_8",
                                        bgColor = "#ffffff",
                                        motionColor = "#034694",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_10",
                                        bgColor = "#65b32e",
                                        motionColor = "#ffffff",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_1",
                                        bgColor = "#DA291C",
                                        motionColor = "#ffffff",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_7",
                                        bgColor = "#ffffff",
                                        motionColor = "#c90026",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4m",
                                        bgColor = "#fff7ec",
                                        motionColor = "#ed3e3e",
                                        direction = MotionDirection.LEFT,
                                    ),

                                    MotionColor(
                                        colorId = "template40_18",
                                        bgColor = "#482E92",
                                        motionColor = "#ffffff",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_6",
                                        bgColor = "#000000",
                                        motionColor = "#ffffff",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_4",
                                        bgColor = "#03448f",
                                        motionColor = "#ffffff",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_22",
                                        bgColor = "#83d1ef",
                                        motionColor = "#d0a220",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_16",
                                        bgColor = "#00007a",
                                        motionColor = "#f7e600",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_15",
                                        bgColor = "#FEBE10",
                                        motionColor = "#00529F",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4h",
                                        bgColor = "#ff4d89",
                                        motionColor = "#fef842",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4n",
                                        bgColor = "#6f48f0",
                                        motionColor = "#f1c821",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4g",
                                        bgColor = "#e64595",
                                        motionColor = "#8a81ff",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4b",
                                        bgColor = "#6d129d",
                                        motionColor = "#ff9787",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4f",
                                        bgColor = "#008bde",
                                        motionColor = "#ff9c00",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4d",
                                        bgColor = "#f49881",
                                        motionColor = "#01bfbf",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4i",
                                        bgColor = "#f1c821",
                                        motionColor = "#ad1b32",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_14",
                                        bgColor = "#e61b23",
                                        motionColor = "#f7ea00",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_9",
                                        bgColor = "#7a253a",
                                        motionColor = "#f3d358",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4a",
                                        bgColor = "#004fda",
                                        motionColor = "#ed0302",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_13",
                                        bgColor = "#003f6c",
                                        motionColor = "#dc0612",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_19",
                                        bgColor = "#272E61",
                                        motionColor = "#CB3524",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_23",
                                        bgColor = "#d7191e",
                                        motionColor = "#242166",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_3",
                                        bgColor = "#0066B2",
                                        motionColor = "#DC052D",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_12",
                                        bgColor = "#83d1ef",
                                        motionColor = "#ffffff",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_21",
                                        bgColor = "#003a7d",
                                        motionColor = "#119bcf",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4c",
                                        bgColor = "#000000",
                                        motionColor = "#fdfdfd",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_11",
                                        bgColor = "#f3090b",
                                        motionColor = "#000000",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4j",
                                        bgColor = "#434343",
                                        motionColor = "#1d9667",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4o",
                                        bgColor = "#2c2c2c",
                                        motionColor = "#f0551f",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4e",
                                        bgColor = "#0b0b0b",
                                        motionColor = "#ff9c00",
                                        direction = MotionDirection.RIGHT,
                                    ),
                                    MotionColor(
                                        colorId = "local_template4l",
                                        bgColor = "#1b1b1b",
                                        motionColor = "#479fff",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_20",
                                        bgColor = "#010101",
                                        motionColor = "#005da7",
                                        direction = MotionDirection.LEFT,
                                    ),
                                    MotionColor(
                                        colorId = "template40_17",
                                        bgColor = "#000000",
                                        motionColor = "#010E80",
                                        direction = MotionDirection.LEFT,
                                    ),
                                )

                                // Makes one ColorItemViewState per palette entry, tagged with this
                                // category's id so that an item can be traced to its page.
                                // drawData wraps the entry in ColorDrawData, so the item carries
                                // the color value itself. These items are built without isPro or
                                // iconUrl arguments. Every item starts unselected; any selection
                                // is applied later through onItemClick.
                                val colorItems = colorDataList.map { colorData ->
                                    ColorItemViewState(
                                        categoryId = category.id,
                                        itemId = colorData.colorId(),
                                        drawData = ColorDrawData(
                                            colorData = colorData
                                        ),
                                        isSelected = false
                                    )
                                }

                                // The page uses the same category id as the config added above, so
                                // config and page match by id as well as by index.
                                pageItems.add(
                                    ColorPageItems(
                                        categoryId = category.id,
                                        itemList = colorItems
                                    )
                                )
                            }
                            // Keyboard categories are the only handled type whose items keep their
                            // own drawData, of whatever kind, passed through unchanged.
                            CategoryType.KEYBOARD -> {
                                // columnCount again comes from colSpan. The three branches differ
                                // in which config and page classes they use and in how they fill
                                // the page.
                                pageConfigs.add(
                                    StandardPageConfig(
                                        categoryId = category.id,
                                        columnCount = category.colSpan
                                    )
                                )

                                // PagingItemsState is the import alias for StandardPageItems; its
                                // list has one icon item per category item, in the category's
                                // order. An empty item list gives an empty page.
                                pageItems.add(
                                    PagingItemsState(
                                        categoryId = category.id,
                                        itemList = category.items.map {
                                            // isPro is true only when access is exactly the string
                                            // pro, so any other value, a different letter case
                                            // included, counts as not pro. The icon URL is
                                            // resolved against resData.baseUrl, the same base the
                                            // tabs use.
                                            IconItemViewState(
                                                categoryId = category.id,
                                                itemId = it.id,
                                                drawData = it.drawData,
                                                isPro = it.access == "pro",
                                                iconUrl = it.iconUrl(baseUrl = resData.baseUrl)
                                            )
                                        }
                                    )
                                )
                            }
                            // Before-after categories produce a split page: the category's items
                            // become icon items, and a separate fixed color list is attached
                            // beside them.
                            CategoryType.BEFORE_AFTER -> {
                                // SplitPageConfig takes its column count from colSpan, in the same
                                // way as the other two config types.
                                pageConfigs.add(
                                    SplitPageConfig(
                                        categoryId = category.id,
                                        columnCount = category.colSpan
                                    )
                                )

                                // BeforeAfterPagingState is the import alias for SplitPageItems.
                                // It holds two lists, drawItems from the category and colorItems
                                // from the fixed strip, both tagged with the same category id.
                                pageItems.add(
                                    BeforeAfterPagingState(
                                        categoryId = category.id,
                                        drawItems = category.items.map {
                                            // The cast requires every item of a BEFORE_AFTER
                                            // category to carry BeforeAfterDrawData. An item with
                                            // any other drawData throws ClassCastException, which
                                            // ends the whole load before anything is published.
                                            IconItemViewState(
                                                categoryId = category.id,
                                                itemId = it.id,
                                                drawData = it.drawData as BeforeAfterDrawData,
                                                isPro = it.access == "pro",
                                                iconUrl = it.iconUrl(baseUrl = resData.baseUrl)
                                            )
                                        },
                                        colorItems = run {
                                            // This strip has 27 entries: NoColorData first, then
                                            // 26 SingleColor values in the same order as the
                                            // rolling palette's singles, minus c2. It has no
                                            // gradient or motion entries, and it is rebuilt for
                                            // each BEFORE_AFTER category.
                                            val colorDataList = listOf(
                                                NoColorData,
                                                SingleColor(
                                                    id = "c16",
                                                    color = "#e0e1dd"
                                                ),
                                                SingleColor(
                                                    id = "c60",
                                                    color = "#F8F8FF"
                                                ),
                                                SingleColor(
                                                    id = "c61",
                                                    color = "#9B9A9C"
                                                ),
                                                SingleColor(
                                                    id = "c14",
                                                    color = "#1E1E1E"
                                                ),
                                                SingleColor(
                                                    id = "c62",
                                                    color = "#FDE2E7"
                                                ),
                                                SingleColor(
                                                    id = "c64",
                                                    color = "#FFB5C2"
                                                ),
                                                SingleColor(
                                                    id = "c65",
                                                    color = "#DF6F6F"
                                                ),
                                                SingleColor(
                                                    id = "c67",
                                                    color = "#C33000"
                                                ),
                                                SingleColor(
                                                    id = "c68",
                                                    color = "#EBC0EC"
                                                ),
                                                SingleColor(
                                                    id = "c69",
                                                    color = "#E8ABEA"
                                                ),
                                                SingleColor(
                                                    id = "c70",
                                                    color = "#E397E7"
                                                ),
                                                SingleColor(
                                                    id = "c71",
                                                    color = "#B8E2F2"
                                                ),
                                                SingleColor(
                                                    id = "c72",
                                                    color = "#9DD9F3"
                                                ),
                                                SingleColor(
                                                    id = "c73",
                                                    color = "#77C3EC"
                                                ),
                                                SingleColor(
                                                    id = "c77",
                                                    color = "#DDF2D1"
                                                ),
                                                SingleColor(
                                                    id = "c78",
                                                    color = "#AEDCAE"
                                                ),
                                                SingleColor(
                                                    id = "c91",
                                                    color = "#85CB85"
                                                ),
                                                SingleColor(
                                                    id = "c79",
                                                    color = "#FFF699"
                                                ),
                                                SingleColor(
                                                    id = "c80",
                                                    color = "#FFE54C"
                                                ),
                                                SingleColor(
                                                    id = "c81",
                                                    color = "#FFD300"
                                                ),
                                                SingleColor(
                                                    id = "c82",
                                                    color = "#FFD8B2"
                                                ),
                                                SingleColor(
                                                    id = "c83",
                                                    color = "#FFA53F"
                                                ),
                                                SingleColor(
                                                    id = "c84",
                                                    color = "#FE8D01"
                                                ),
                                                SingleColor(
                                                    id = "c88",
                                                    color = "#996F5F"
                                                ),
                                                SingleColor(
                                                    id = "c89",
                                                    color = "#7F563F"
                                                ),
                                                SingleColor(
                                                    id = "c90",
                                                    color = "#593010"
                                                )
                                            )

                                            // Ids here come from splitColorId() rather than
                                            // colorId(). The items share the category id with the
                                            // draw items on the same page, and all of them start
                                            // unselected.
                                            colorDataList.map { colorData ->
                                                ColorItemViewState(
                                                    categoryId = category.id,
                                                    itemId = colorData.splitColorId(),
                                                    drawData = ColorDrawData(
                                                        colorData = colorData
                                                    ),
                                                    isSelected = false
                                                )
                                            }
                                        }
                                    )
                                )
                            }
                            else -> {}
                        }

                        // This runs after the when, so it is reached for every category type. The
                        // tab icon is resolved against the same baseUrl as the item icons.
                        tabDataList.add(
                            TabData(
                                categoryId = category.id,
                                iconUrl = category.iconUrl(baseUrl = resData.baseUrl)
                            )
                        )
                    }

                    // Data can load and still yield no pages, for example when every category has
                    // a type outside the three handled ones. That case is reported as
                    // LoadingState, and the configs and tabs built above are dropped.
                    if (pageItems.isEmpty()) {
                        EditKeyboardState.LoadingState
                    } else {
                        // Success carries the three lists as built: configs and pageItems are
                        // index-aligned, and tabDataList holds one entry per category in loader
                        // order.
                        EditKeyboardState.Success(
                            configs = pageConfigs,
                            pageItems = pageItems,
                            tabDataList = tabDataList
                        )
                    }
                }
            }
        // Publishing happens only here, after the whole state is built, so observers never see a
        // partly filled list.
        when (editKeyboardState) {
            is EditKeyboardState.LoadingState -> {
                // Only pageState changes in this case; the per-category flows and the current
                // selection are not touched.
                viewModel.pageState.value = editKeyboardState
            }
            is EditKeyboardState.Success -> {
                // Each page gets its own MutableStateFlow, keyed by the page's title, the same
                // value later compared with the deeplink's category id. This code adds entries and
                // never removes any.
                editKeyboardState.pageItems.forEach {
                    viewModel.pageItemsByCategory[it.title] = MutableStateFlow(it)
                }
                // pageState is set only after the loop, so anything that reacts to Success already
                // finds every page's flow in pageItemsByCategory.
                viewModel.pageState.value = editKeyboardState

                // toonAppData was set at the start of invoke, so when a saved state was restored,
                // its deeplink is used instead of the one in fragmentData.
                val deeplinkData = viewModel.toonAppData.deeplinkData

                // find returns only the first page whose title equals the deeplink's category id.
                // With no deeplink, each title is compared with null.
                val matchedPageItems =
                    editKeyboardState.pageItems.find { it.title == deeplinkData?.categoryId }

                // The item is searched only within the matched page. A deeplink naming category A
                // with an item that exists only in category B matches nothing and falls back
                // below. If no page matched, the safe calls make matchedItem null as well.
                val matchedItem = matchedPageItems?.items?.find {
                    it.itemId == deeplinkData?.itemId
                }

                // Select the deeplinked item, or fall back to the first item of the first page.
                if (matchedItem != null) {
                    // Selection goes through viewModel.onItemClick, so the deeplinked item gets
                    // the same handling as any item passed to that method.
                    viewModel.onItemClick(matchedItem)
                } else {
                    // pageItems is non-empty here, but the first page may have no items, and then
                    // nothing is selected. A KEYBOARD category
                    // with an empty item list is one such case. Color pages are never empty
                    // because their palettes are fixed lists.
                    val firstItem =
                        editKeyboardState.pageItems.first().items.firstOrNull()

                    // Only the first page is tried; if it has no items, the later pages are not
                    // searched for one.
                    if (firstItem != null) viewModel.onItemClick(firstItem)
                }
            }
            else -> {}
        }
    }
}

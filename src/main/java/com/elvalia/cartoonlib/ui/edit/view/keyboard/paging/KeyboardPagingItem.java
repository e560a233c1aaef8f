/*
 * Pairs a title with a list of download items for one keyboard page, and subclasses inherit both
 * as public final fields set once by the constructor.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging;

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import edititems.DownloadItem;

public abstract class KeyboardPagingItem {
    @NotNull
    public final String title;
    @NotNull
    public final List<DownloadItem<BaseDrawData>> items;

    /**
     * Assigns the raw List directly, without copying or checking element types, so the caller and
     * this item share the same list object.
     */
    public KeyboardPagingItem(String title, List items) {
        this.title = title;
        this.items = items;
    }

    @NotNull
    public String getTitle() {
        return title;
    }

    @NotNull
    public List<DownloadItem<BaseDrawData>> getItems() {
        return items;
    }

    // Not meant to be called; always fails.
    public KeyboardPagingItem() {
        throw null;
    }
}

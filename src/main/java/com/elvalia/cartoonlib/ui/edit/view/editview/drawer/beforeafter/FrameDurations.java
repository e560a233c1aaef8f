/*
 * Publishes one shared static array of five frame durations, starting at zero; being an array, its
 * entries can still be changed.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter;

import org.jetbrains.annotations.NotNull;

public final class FrameDurations {
  @NotNull public static final long[] FRAME_DURATIONS = { 0, 100, 150, 150, 100 };
}

/*
 * Marks whether the app recently returned from background or stayed steady.
 */
package com.elvalia.adlib

internal enum class ActivityState {
    STABLE,
    RECENTLY_BACKGROUND
}

/*
 * Enumerates two themes, Dark and Light, for native ad display.
 */
package com.elvalia.adlib.formats.nativead

enum class NativeAdTheme {
    Dark,
    Light
}

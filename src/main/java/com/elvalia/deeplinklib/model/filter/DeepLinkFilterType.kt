/*
 * Filter link subtypes, each paired with a lowercase string name.
 */
package com.elvalia.deeplinklib.model.filter

enum class DeepLinkFilterType(val filterTypeName: String) {
    FILTER("filter"),
    GLITCH("glitch"),
    OVERLAY("overlay"),
    ADJUST("adjust")
}

package com.elvalia.cartoonlib.ui.edit.japper.model

/**
 * Kind of an editor category, from the "type" of the catalogue JSON.
 */
enum class CategoryType(val key: String) {
    COLOR("color"),
    COLOR_ROLLING("colorRolling"),
    KEYBOARD("keyboard"),
    BEFORE_AFTER("beforeAfter")
}

/**
 * The category type with this key, or null for an unknown or missing key.
 */
fun String?.toCategoryType(): CategoryType? = CategoryType.values().firstOrNull { it.key == this }

/*
 * Two kinds of repository item source: ASSET or FILE.
 */
package com.elvalia.japperlib.repository.model

enum class Type {
    ASSET,
    FILE
}

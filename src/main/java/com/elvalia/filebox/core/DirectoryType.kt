/*
 * Names two directory kinds, external and cache, with no behavior attached.
 */
package com.elvalia.filebox.core

enum class DirectoryType {
    EXTERNAL, CACHE
}

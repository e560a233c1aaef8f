/*
 * Picks the scope passed to sync: IN_APP, SUBS or ALL.
 */
package com.elvalia.payboxlib

enum class SyncType {
    IN_APP,
    SUBS,
    ALL
}

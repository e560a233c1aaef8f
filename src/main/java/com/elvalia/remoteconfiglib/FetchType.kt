package com.elvalia.remoteconfiglib

sealed class FetchType {
    /**
     * Fetched once at start.
     */
    object Default : FetchType()

    /**
     * Fetched at start and again when the server announces an update.
     */
    object Realtime : FetchType()
}

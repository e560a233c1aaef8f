package com.elvalia.remoteconfiglib

/**
 * A status can change more than once; each realtime update sets it back to PROCESSING.
 */
enum class SyncStatus {
    /**
     * Config data is being fetched or RemoteConfigManager initialization is in progress
     */
    PROCESSING,

    /**
     * First sync complete successfully
     */
    COMPLETED,

    /**
     * First sync failed
     */
    FAILED,

    /**
     * Setting up firebase remote config failed
     */
    FIREBASE_NOT_SUPPORTED
}

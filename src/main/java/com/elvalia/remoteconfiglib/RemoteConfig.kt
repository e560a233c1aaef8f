package com.elvalia.remoteconfiglib

/**
 * Read side of the remote config: activated values first, then the defaults.
 */
interface RemoteConfig {
    fun getString(key: String): String

    fun getObject(classType: Class<*>, jsonKey: String): Any?

    /**
     * The value of key with the config source's overrides applied.
     */
    suspend fun getJson(key: String): String

    fun <T> getConfigBlocking(classType: Class<T>, key: String): T?

    fun getInterPeriod(): Long

    fun getLtvInUsd(): Double
}

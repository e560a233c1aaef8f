package com.google.common.math

/**
 * The user id payboxlib's purchase and sync controllers send with a verification; one instance is
 * shared by all four.
 */
class f_2(private val userIdSource: suspend () -> String?) {
    suspend fun userId(): String? = userIdSource()
}

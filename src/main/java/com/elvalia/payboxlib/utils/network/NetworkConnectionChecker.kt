/*
 * Answers whether a TCP socket can be opened to a fixed endpoint, returning true on success and
 * false on any exception or timeout.
 */
package com.elvalia.payboxlib.utils.network

import app.network.ServerSetting
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class NetworkConnectionChecker {
    /**
     * withTimeoutOrNull yields null after 5000 ms and the trailing elvis turns that into false, so
     * callers never see a timeout exception.
     */
    suspend fun hasInternetConnection(): Boolean = withTimeoutOrNull(5000) {
        withContext(Dispatchers.IO) {
            try {
                Socket().apply {
                    connect(
                        /* endpoint = */ ServerSetting.probe(InetSocketAddress("8.8.8.8", /* port = */ 53)),
                        /* timeout = */ 1500
                    )
                    close()
                }
                true
            } catch (ex: Exception) {
                false
            }
        }
    } ?: false
}

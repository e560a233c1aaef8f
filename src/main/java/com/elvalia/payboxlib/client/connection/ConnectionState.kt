/*
 * Billing connection states; BillingClientController waits for Connected. Retrying keeps a retry
 * count, and Disconnected and Unavailable keep a response code.
 */
package com.elvalia.payboxlib.client.connection

sealed class ConnectionState {
    object Idle : ConnectionState()
    object Connecting : ConnectionState()
    data class Retrying(val retryCount: Int) : ConnectionState()
    object Connected : ConnectionState()
    data class Disconnected(val responseCode: Int, val isRetryExhausted: Boolean) : ConnectionState()
    data class Unavailable(val responseCode: Int) : ConnectionState()
}

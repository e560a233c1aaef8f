/*
 * Connection states, declared as plain classes, so two instances compare by identity, never as
 * equal values.
 */
package com.elvalia.payboxlib.utils.network

sealed class NetworkConnectionState {
    class Loading : NetworkConnectionState()
    class Connected : NetworkConnectionState()
    class NotConnected : NetworkConnectionState()
}

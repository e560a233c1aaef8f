/*
 * Runs a repeating connectivity probe and logs the states it publishes. Construction starts a
 * collector on the injected scope that logs state values to the optional callback.
 * checkNetworkConnection replaces any running probe loop with one that writes Connected or
 * NotConnected into the state flow and rechecks every ten minutes. Both coroutines live in the
 * injected scope, so cancelling that scope stops them.
 */
package com.elvalia.payboxlib.utils.network

import logging.LogMessage
import logging.LoggingCallback
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class NetworkConnectionCheckerController constructor(
    private val scope: CoroutineScope,
    private val callback: LoggingCallback?,
    private val networkConnectionChecker: NetworkConnectionChecker
) {
    private val stateFlow = MutableStateFlow<NetworkConnectionState>(NetworkConnectionState.Loading())

    private var checkJob: Job? = null

    init {
        scope.launch {
            stateFlow.collectLatest { networkConnectionState ->
                callback?.let {
                    it.log(
                        message = LogMessage.InfoMessage(
                            message = "Network Connection state: ${
                                when (networkConnectionState) {
                                    is NetworkConnectionState.Connected -> "Connected"
                                    is NetworkConnectionState.NotConnected -> "Not Connected"
                                    is NetworkConnectionState.Loading -> "Loading"
                                }
                            }"
                        )
                    )
                }
            }
        }
    }

    /**
     * Suspends because cancelAndJoin waits for the previous loop to end before the new one
     * launches.
     */
    suspend fun checkNetworkConnection() {
        // Stop the running periodic check before starting a new one.
        checkJob?.cancelAndJoin()
        checkJob = scope.launch {
            if (!isActive) return@launch

            // The first probe runs before the loop so a state is published at once: for example,
            // NotConnected at start, then a recheck ten minutes later.
            var hasConnection: Boolean = networkConnectionChecker.hasInternetConnection()

            do {
                if (hasConnection) {
                    stateFlow.value = NetworkConnectionState.Connected()
                } else {
                    stateFlow.value = NetworkConnectionState.NotConnected()
                }

                delay(TimeUnit.MINUTES.toMillis(10))
                // This check only catches cancellation that arrives after the delay returns and
                // before the next probe.
                if (!isActive) return@launch

                hasConnection = networkConnectionChecker.hasInternetConnection()
            } while (true)
        }
    }
}

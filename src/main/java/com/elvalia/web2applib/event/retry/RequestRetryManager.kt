/*
 * Runs a retry loop for a request: each flip of retryTrigger waits retryCount squared seconds,
 * then sets status to Retriable, which observers read through statusFlow. Callers set retryCount
 * and Failed themselves, and a process lifecycle callback restarts the cycle after seven or more
 * attempts.
 */
package com.elvalia.web2applib.event.retry

import androidx.lifecycle.ProcessLifecycleOwner
import com.elvalia.web2applib.event.RequestStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import observer.LifecycleCallbackObserver
import java.util.concurrent.TimeUnit

class RequestRetryManager(ioThread: CoroutineScope) {

    val status = MutableStateFlow<RequestStatus>(RequestStatus.Idle)

    val statusFlow = status.asStateFlow()

    val retryTrigger = MutableStateFlow(false)

    var retryCount = 0

    init {
        // After many failed attempts, restart the retry cycle when the lifecycle callback fires
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            LifecycleCallbackObserver {
                // Example: at 7 failed attempts, retryCount becomes 1, so the next wait is 1
                // second.
                if (retryCount >= 7 && status.value == RequestStatus.Failed) {
                    retryCount = 1
                    // The value is toggled because a StateFlow ignores setting an equal value, and
                    // only a change reaches the collector.
                    retryTrigger.value = !retryTrigger.value
                }
            }
        )

        ioThread.launch {
            // Waits retryCount squared seconds before marking the request as retriable
            retryTrigger.collectLatest {
                // Example: retryCount 3 gives 9.0, which becomes a 9000 ms delay.
                val delay = Math.pow(retryCount.toDouble(), 2.0)
                delay(TimeUnit.SECONDS.toMillis(delay.toLong()))
                status.value = RequestStatus.Retriable
            }
        }
    }

}

package com.elvalia.payboxlib

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/**
 * Outcome of a sync (restore): the subscription state it found, or why it could not sync.
 */
sealed class SyncResult {
    data class Success(val subscription: SubscriptionData) : SyncResult()
    data class Failure(val throwable: Throwable) : SyncResult()
}

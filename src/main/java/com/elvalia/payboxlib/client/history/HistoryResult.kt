/*
 * Result of a purchase-history read: the records found, or the error that stopped it.
 */
package com.elvalia.payboxlib.client.history

import com.android.billingclient.api.PurchaseHistoryRecord

sealed class HistoryResult {
    data class Success(val records: List<PurchaseHistoryRecord>) : HistoryResult()
    data class Failure(val throwable: Throwable) : HistoryResult()
}

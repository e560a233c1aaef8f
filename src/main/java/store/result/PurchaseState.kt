/*
 * Purchase outcome: either idle or holding a completed purchase result.
 */
package store.result

import com.elvalia.payboxlib.ProcessResult

sealed class PurchaseState {
    class Purchased(val purchaseResult: ProcessResult) : PurchaseState()
    object Idle : PurchaseState()
}

package com.elvalia.payboxlib.client.purchase.launcher

/**
 * Suspending predicate used while starting a purchase: true for any result that is not a cancellation.
 */
internal val isNotCancelled: suspend (PurchaseResult2) -> Boolean = {
    it !is PurchaseResult2.PurchaseCancelled
}

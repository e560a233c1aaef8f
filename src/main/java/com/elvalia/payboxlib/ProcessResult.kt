package com.elvalia.payboxlib

/**
 * Outcome of a purchase: verified by the backend, failed, cancelled by the user, pending, or
 * skipped because the product was already owned.
 */
sealed class ProcessResult {
    sealed class VerifyOutcome : ProcessResult() {
        data class Verified(val data: Any) : VerifyOutcome()
    }

    data class Failed(val throwable: Throwable) : ProcessResult()
    class Cancelled : ProcessResult()
    object Pending : ProcessResult()
    object Skipped : ProcessResult()
}

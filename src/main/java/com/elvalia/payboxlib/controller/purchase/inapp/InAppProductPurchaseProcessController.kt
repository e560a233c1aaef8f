/*
 * Turns a billing launcher result into a ProcessResult, verifying the newest purchase through the
 * in-app product repository when the result is Purchased. process runs on the IO dispatcher, picks
 * the latest purchase, builds a verify request that carries the current user id from EventBox, and
 * then waits for the first definite verification outcome in the repository's flow. Every other
 * launcher result maps straight to a ProcessResult with no repository call.
 */
package com.elvalia.payboxlib.controller.purchase.inapp

import com.android.billingclient.api.Purchase
import com.google.common.math.f_2
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepositoryVerifyRequest
import com.elvalia.payboxlib.api.inapp.repository.VerifyResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.EventBox

internal class InAppProductPurchaseProcessController(
    private val inAppProductRepository: InAppProductRepository,
    private val userInfoProvider: f_2
) {

    /**
     * The when has no else branch, so it must cover every PurchaseResult2 subtype, and adding a
     * subtype forces a new branch here.
     */
    suspend fun process(purchaseResult: PurchaseResult2): ProcessResult =
        withContext(Dispatchers.IO) {
            when (purchaseResult) {
                is PurchaseResult2.Purchased -> {
                    // Verify only the most recent purchase
                    val latestPurchase = purchaseResult.purchases.maxBy { it.purchaseTime }
                    // The maxBy call above throws NoSuchElementException when purchases is empty;
                    // given purchaseTime values 100 and 250, the purchase at 250 is verified.
                    val verifyRequest = generateVerifyRequest(latestPurchase)

                    sendVerifyRequest(verifyRequest)
                }
                is PurchaseResult2.IdleResult -> {
                    ProcessResult.Cancelled()
                }
                //Failure
                is PurchaseResult2.PurchaseFailed -> {
                    ProcessResult.Failed(Throwable("Billing Purchase Failed: ${purchaseResult.errorCode}"))
                }
                is PurchaseResult2.PurchaseCancelled -> {
                    ProcessResult.Pending
                }
                is PurchaseResult2.PurchaseCompleted -> {
                    ProcessResult.Skipped
                }
            }
        }

    private suspend fun generateVerifyRequest(purchase: Purchase): InAppProductRepositoryVerifyRequest {
        // Suspends until the EventBox user id flow emits, and uses only that first value.
        val userId = EventBox.getUserId().first()
        val packageName = purchase.packageName
        // Only the first product id goes into the request, and an empty products list throws here.
        val productId = purchase.products.first()
        val purchaseToken = purchase.purchaseToken
        val verifyCallerType = InAppProductRepositoryVerifyCallerType.PURCHASE

        return InAppProductRepositoryVerifyRequest(
            userId,
            packageName,
            productId,
            purchaseToken,
            verifyCallerType
        )
    }

    private suspend fun sendVerifyRequest(verifyRequest: InAppProductRepositoryVerifyRequest): ProcessResult {
        // Any other VerifyResult becomes null and is dropped, so first() waits for a Success or
        // Failure and throws NoSuchElementException if the flow ends without either.
        return inAppProductRepository.verify(verifyRequest)
            .mapNotNull { result ->
                when (result) {
                    is VerifyResult.Success -> {
                        ProcessResult.VerifyOutcome.Verified(result.data)
                    }
                    is VerifyResult.Failure -> {
                        ProcessResult.Failed(Throwable("Purchase Verification Failed: ${result.error}"))
                    }
                    else -> {
                        null
                    }
                }
            }
            .first()
    }
}

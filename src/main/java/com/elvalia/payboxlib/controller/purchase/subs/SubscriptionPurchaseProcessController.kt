/*
 * Turns a billing result into a ProcessResult. Outcomes other than Purchased map straight to a
 * result. A Purchased outcome takes its newest Purchase and builds a VerifyRequest from it plus
 * the launcher's metadata. It then waits for the repository's first error or success response.
 * process is the only public entry point, and it runs generateVerifyRequest then sendVerifyRequest
 * on Dispatchers.Default.
 */
package com.elvalia.payboxlib.controller.purchase.subs

import com.android.billingclient.api.Purchase
import com.google.android.material.internal.g_2
import com.google.common.math.f_2
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.subs.repository.VerifyRequest
import com.elvalia.payboxlib.api.subs.repository.VerifyResponse
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLauncher
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequestMetadata
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import net.elvalia.analyticslib.eventbox.EventBox

internal class SubscriptionPurchaseProcessController(
    private  val subscriptionRepository: SubscriptionRepository,
    private  val userInfoContractor: f_2
){
    /**
     * Suspends until the EventBox user id flow emits once. Fields read from a null metadata become
     * null, while orderId falls back to an empty string.
     */
    private suspend fun generateVerifyRequest(purchase: Purchase,
                                      purchaseRequestMetadata: PurchaseRequestMetadata?
    ): VerifyRequest {
        return VerifyRequest(
            userId = EventBox.getUserId().first(),
            packageName = purchase.packageName,
            productId = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            orderId = purchase.orderId.orEmpty(),
            purchaseTime = purchase.purchaseTime,
            mmpId = purchaseRequestMetadata?.mmpID,
            subscriptionSubDetail = SubscriptionSubDetail(
                purchaseSource = purchaseRequestMetadata?.purchaseSource,
                fxCount = purchaseRequestMetadata?.sessionCount,
                paywallId = purchaseRequestMetadata?.paywallID,
                filterId = purchaseRequestMetadata?.filter,
                null,
                null,
                null,
                null,
            ),
            abTest = g_2.d(purchaseRequestMetadata),
            caller = SubscriptionRepositoryVerifyCallerType.PURCHASE,
        )
    }

    /**
     * Error and success responses end the wait. Any other response type is dropped by mapNotNull,
     * so first() keeps waiting, and it throws NoSuchElementException if the flow completes without
     * a decisive response.
     */
    private suspend fun sendVerifyRequest(verifyRequest: VerifyRequest): ProcessResult =
        subscriptionRepository.verify(
            verifyRequest
        ).mapNotNull {
            when (it) {
                is VerifyResponse.VerifyResponseError -> ProcessResult.Failed(
                    throwable = Throwable("Subscription Verification Failed")
                )
                is VerifyResponse.VerifyResponseSuccess -> ProcessResult.VerifyOutcome.Verified(it.data)
                else -> null
            }
        }.first()
    /**
     * The result depends only on which PurchaseResult2 subtype arrives, and only Purchased reaches
     * the network.
     */
    suspend fun process(
        request: PurchaseLauncher,
        purchaseResult: PurchaseResult2,
    ): ProcessResult
    {
        // Every branch, including the verification call, runs on the Default dispatcher, and the
        // caller resumes on its own context afterwards.
        return withContext(Dispatchers.Default) {
            when (purchaseResult) {
                is PurchaseResult2.IdleResult -> {
                    ProcessResult.Cancelled()
                }
                is PurchaseResult2.PurchaseFailed -> {
                    // The billing error code is kept in the message, for example "Billing Purchase
                    // Failed: 3".
                    ProcessResult.Failed(
                        throwable = Throwable("Billing Purchase Failed: ${purchaseResult.errorCode}")
                    )
                }
                is PurchaseResult2.PurchaseCancelled -> {
                    ProcessResult.Pending
                }
                is PurchaseResult2.PurchaseCompleted -> {
                    ProcessResult.Skipped
                }
                is PurchaseResult2.Purchased -> {
                    // Verify the most recent purchase
                    val purchase = purchaseResult.purchases
                        .maxBy { it.purchaseTime }

                    val verifyRequest = generateVerifyRequest(purchase, request.purchaseRequestMetadata)
                    // The verification outcome becomes the result of process unchanged.
                    sendVerifyRequest(verifyRequest)
                }
            }
        }
    }
}

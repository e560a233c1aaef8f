package com.elvalia.paywalllib.paywalls.reminder

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.google.common.collect.h0_2
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLauncher
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequestMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest

internal suspend fun ReminderPaywallViewModel.startPurchase(activity: Activity) {
    val resolvedProduct = resolveProductInfo()

    // Without loaded products, this returns before any state changes.
    val loaded = uiState.value.productState as? ProductState.Loaded ?: return
    val failure = loaded.product as? Product.Failure ?: return

    val productDetails = failure.details.items

    // This is set before the product lookup, so a missing match returns with the purchase state
    // left as Loading.
    mutableUiState.update { it.copy(purchaseState = ItemViewState.Loading) }

    val product = productDetails.firstOrNull { pd ->
        pd.productId == resolvedProduct.productId
    } ?: return

    // Child of the current purchase coroutine
    CoroutineScope(currentCoroutineContext()).launch {
        // Logged concurrently with the purchase. Cancelling the calling coroutine also cancels
        // this log call.
        EventBox.logProEvent(
            ProEventRequest.PurchaseStart(
                eventId = request.purchaseSource ?: "unknown",
                launchMethod = "reminder",
                paywallSource = request.source,
                testGroupId = request.testData?.testGroupId,
                testId = request.testData?.testId,
                productId = product.productId,
                extraParams = request.testData?.extraParams?.toMap()
            )
        )
    }

    // Suspends until the purchase flow finishes. The session id is the session count from the
    // first emitted session data.
    val purchaseResult = PayBoxInstance.purchase(
        activity = activity,
        purchase = PurchaseLauncher(
            productDetails = product,
            purchaseRequestMetadata = PurchaseRequestMetadata(
                profileId = h0_2.b?.getProfileId(),
                purchaseSource = request.purchaseSource,
                sessionId = EventBox.getSessionData().first().sessionCount.toInt(),
                launchMethod = "reminder",
                campaign = request.campaign
            )
        )
    )

    if (purchaseResult is ProcessResult.VerifyOutcome) {
        // Launched in viewModelScope, so logging outlives the calling coroutine. Missing order
        // data falls back to "unknown".
        viewModelScope.launch {
            val payboxData = PayBoxInstance.getDataFlow().firstOrNull()
            EventBox.logProEvent(
                ProEventRequest.PurchaseVerified(
                    eventId = request.purchaseSource ?: "unknown",
                    launchMethod = "reminder",
                    orderId = payboxData?.orderId ?: "unknown",
                    purchaseToken = payboxData?.purchaseToken ?: "unknown",
                    campaign = request.campaign,
                    testGroupId = request.testData?.testGroupId,
                    testId = request.testData?.testId,
                    extraParams = request.testData?.extraParams?.toMap()
                )
            )
        }
    }

    // Completed holds whatever result came back, including outcomes other than VerifyOutcome.
    mutableUiState.update { it.copy(purchaseState = ItemViewState.Completed(purchaseResult)) }
}

/*
 * Buys the resolved product from the reminder paywall and logs analytics around the purchase. The
 * product is picked from the items held in the loaded product state, and purchaseState is set to
 * Loading. A continue event is logged alongside the billing flow, and a success event follows a
 * verified outcome. purchaseState ends as Completed with the raw result.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.google.common.collect.h0_2
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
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

    // Returns before purchaseState changes unless the state is Loaded and holds a Product.Failure,
    // whose items are searched below.
    val loaded = uiState.value.productState as? ProductState.Loaded ?: return
    val failure = loaded.product as? Product.Failure ?: return

    val productDetails = failure.itemViewState.items

    mutableUiState.update { it.copy(purchaseState = ItemViewState.Loading) }

    // Only the first item whose productId equals the resolved id is bought. With no match, nothing
    // is purchased or logged.
    val product = productDetails.firstOrNull { pd ->
        pd.productId == resolvedProduct.productId
    } ?: return

    // Child of the current purchase coroutine
    CoroutineScope(currentCoroutineContext()).launch {
        // This event runs in a launched coroutine, so it does not delay the purchase launch below.
        EventBox.logProEvent(
            ProEventRequest.ProContinue(
                source = request.purchaseSource ?: "unknown",
                paywallId = "reminder",
                filter = request.filter,
                testId = request.testData?.testId,
                testGroup = request.testData?.testGroupId,
                productId = product.productId,
                dataItems = request.testData?.params?.toMap()
            )
        )
    }

    // Suspends until the billing flow returns a result. The paywall id is fixed to reminder.
    val purchaseResult = PayBoxInstance.purchase(
        activity = activity,
        launcher = PurchaseLauncher(
            product = product,
            purchaseRequestMetadata = PurchaseRequestMetadata(
                mmpID = h0_2.b?.getAppsFlyerUid(),
                purchaseSource = request.purchaseSource,
                sessionCount = EventBox.getSessionData().first().sessionCount.toInt(),
                paywallID = "reminder",
                testID = request.testData?.testId,
                testGroupID = request.testData?.testGroupId,
                filter = request.filter
            )
        )
    )

    if (purchaseResult is ProcessResult.VerifyOutcome) {
        // This job runs in viewModelScope instead of the calling context, so it is not cancelled
        // with the purchase coroutine. The product id and token become unknown when the first data
        // value is absent or not Verified.
        viewModelScope.launch {
            val payboxData = PayBoxInstance.getDataFlow().firstOrNull() as? SubscriptionData.Verified
            EventBox.logProEvent(
                ProEventRequest.ProSuccess(
                    source = request.purchaseSource ?: "unknown",
                    paywallId = "reminder",
                    filter = request.filter,
                    testId = request.testData?.testId,
                    testGroup = request.testData?.testGroupId,
                    productId = payboxData?.productId ?: "unknown",
                    token = payboxData?.purchaseToken ?: "unknown",
                    dataItems = request.testData?.params?.toMap()
                )
            )
        }
    }

    // Verified or not, the result is stored as Completed for the UI to interpret.
    mutableUiState.update { it.copy(purchaseState = ItemViewState.Completed(purchaseResult)) }
}

/*
 * Loads the subscription product for the resolved product id and publishes it to the UI state. The
 * product state moves to Loading before the query. Once the query returns, it becomes Loaded with
 * the result, together with whether the matching detail offers a free trial.
 */
package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import kotlinx.coroutines.flow.update

internal suspend fun ReminderPaywallViewModel.loadProduct() {
    val resolvedProduct = resolveProductInfo()

    mutableUiState.update { uiState ->
        uiState.copy(productState = ProductState.Loading)
    }

    val product = PayBoxInstance.getProducts(
        arrayListOf(
            ProductQuery(
                productId = resolvedProduct.productId,
                productType = ProductType.SUBSCRIPTION
            )
        )
    )

    val loadedProductState = ProductState.Loaded(product)

    val productDetail = ProductUtils.findProductDetail(loadedProductState)
    // A missing detail or a missing trial length counts as no trial: 7 trial days gives true,
    // while 0 or null gives false.
    val hasFreeTrial = (productDetail?.freeTrialDays ?: 0) > 0

    mutableUiState.update { uiState ->
        uiState.copy(
            productState = loadedProductState,
            hasFreeTrial = hasFreeTrial
        )
    }
}

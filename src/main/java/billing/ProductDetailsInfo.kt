@file:JvmName("ProductDetailsInfo")

package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.elvalia.payboxlib.client.product.ProductType

fun productTypeOf(productDetails: ProductDetails): ProductType =
    if (productDetails.productType == BillingClient.ProductType.SUBS) ProductType.SUBSCRIPTION else ProductType.IN_APP

/**
 * The one-time price of an in-app product, or the last (recurring) phase of a subscription's
 * first offer.
 */
fun priceAmountMicros(productDetails: ProductDetails): Long = when (productTypeOf(productDetails)) {
    ProductType.IN_APP -> productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
    ProductType.SUBSCRIPTION -> productDetails.subscriptionOfferDetails?.firstOrNull()
        ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceAmountMicros ?: 0L
}

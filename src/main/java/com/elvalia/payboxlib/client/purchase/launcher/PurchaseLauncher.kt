package com.elvalia.payboxlib.client.purchase.launcher

import com.elvalia.payboxlib.client.product.ProductDetailItem

/**
 * A product to buy and what the verification is told about where the purchase came from.
 */
class PurchaseLauncher(
    val product: ProductDetailItem,
    val purchaseRequestMetadata: PurchaseRequestMetadata? = null
)

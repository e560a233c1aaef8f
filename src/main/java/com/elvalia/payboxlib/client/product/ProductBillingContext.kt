package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import logging.LogSink

/**
 * Holds the billing client and the logging callback used by the product details callback.
 *
 * @param billingClient is the Google Play billing client.
 * @param loggingCallback is the callback which is called if some events are logged during
 * this module.
 *
 * @see ProductDetailsCallback
 *
 * */
internal class ProductBillingContext(
    val billingClient: BillingClient,
    val loggingCallback: LogSink
)

/*
 * Holds PayBox setup for initialization: whether to add security, the environment, the products to
 * query, and a default sync type of SUBS unless another is given; it requires the error reporter
 * and event libraries.
 */
package com.elvalia.initlib.libraries

import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.product.ProductQuery

class PayBoxLibrary(
    val addSecurity: Boolean,
    payBoxEnvironment: PayBoxEnvironment,
    productIds: List<ProductQuery>,
    val defaultSyncType: SyncType = SyncType.SUBS,
) : InitLibrary() {
    val environment: PayBoxEnvironment = payBoxEnvironment
    val products: List<ProductQuery> = productIds

    override fun requiredClasses(): List<Class<out InitLibrary>> =
        listOf(ErrorReporterLibrary::class.java, EventBoxLibrary::class.java)
}

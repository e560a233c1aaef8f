/*
 * Fetches a paywall description for the given endpoint from the remote source and, when one
 * arrives, maps it into the local PaywallData model and saves it through the local data source. A
 * null remote result skips mapping and saving.
 */
package com.elvalia.acquisitionlib.repository

import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallData
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallDataLocalDataSource
import com.elvalia.acquisitionlib.datasource.paywall.remote.PaywallRemoteDataSource
import com.elvalia.acquisitionlib.datasource.paywall.remote.model.PaywallRemoteDataModel

class PaywallRepository(
    private val paywallRemoteDataSource: PaywallRemoteDataSource,
    private val paywallDataLocalDataSource: PaywallDataLocalDataSource
) {

    suspend fun loadPaywallData(endpoint: String) {

        val remotePaywallData: PaywallRemoteDataModel? = paywallRemoteDataSource.fetchPaywallData(endpoint)

        remotePaywallData?.let {

            val paywallId = it.paywallID

            val imageUrl = it.imageURL

            // A null product list stays null rather than becoming empty. Each remote product keeps
            // only its id and priority.
            val products = it.products?.map { product ->

                PaywallData.Product(
                    productID = product.id,
                    priority = product.priority
                )
            }

            val paywallData = PaywallData(
                paywallID = paywallId,
                imageURL = imageUrl,
                products = products
            )

            paywallDataLocalDataSource.savePaywallData(paywallData)
        }
    }
}

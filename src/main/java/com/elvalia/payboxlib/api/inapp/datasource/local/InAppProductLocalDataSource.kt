/*
 * Keeps two separate JSON DataStore files on the application context: one holds the last saved
 * purchase data, and the other holds only the most recently verified product id. Saving purchase
 * data does not touch the verification file, so a Verified value must also be passed to
 * verifyInAppProduct before isInAppProductVerified reports it.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import android.content.Context
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.first

class InAppProductLocalDataSource(val applicationContext: Context) {

    val Context.inAppProductDataStore by dataStore(
        fileName = "in_app_data_file_v2.json",
        serializer = InAppProductDataSerializer()
    )

    private val Context.inAppProductVerifiedLookUpDataStore by dataStore(
        fileName = "in_app_verified_data_file.json",
        serializer = InAppProductVerifyLookUpDataSerializer()
    )

    suspend fun isInAppProductVerified(productId: String): Boolean {
        val productVerificationData = applicationContext.inAppProductVerifiedLookUpDataStore.data.first()
        // Only one id is stored, so checking any product other than the last verified one returns
        // false.
        return productVerificationData.productId == productId
    }

    suspend fun saveInAppProductData(inAppProductData: InAppProductData) {
        // Replaces the stored value outright and ignores the previous contents.
        applicationContext.inAppProductDataStore.updateData { inAppProductData }
    }

    suspend fun verifyInAppProduct(inAppProductData: InAppProductData.Verified) {
        applicationContext.inAppProductVerifiedLookUpDataStore.updateData {
            InAppProductVerificationResult(inAppProductData.inAppProduct.productId)
        }
    }
}

/*
 * Keeps subscription data and a map from purchase token to verified flag in DataStore files. On
 * construction it launches, in the given scope, a move of entries from an encrypted look-up file
 * into a plain one. After that, reads and writes go only to the plain look-up file.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import android.content.Context
import androidx.datastore.dataStore
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.SubscriptionDataSerializer
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.SubscriptionVerifyLookUpDataSerializer
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.VerifyLookUpEncryptedSerializer
import crypto.Encryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import errors.ErrorCallback

class SubscriptionLocalDataSource(
    applicationContext: Context,
    private val coroutineScope: CoroutineScope,
    private val errorListener: ErrorCallback?
) {

    val context = applicationContext

    val Context.subscriptionDataStore by dataStore(
        fileName = "subs_data_file_plain_v2.json",
        serializer = SubscriptionDataSerializer(),
    )

    private val Context.verifyLookUpEncryptedDataStore by dataStore(
        fileName = "verify_lookup_file.json",
        serializer = VerifyLookUpEncryptedSerializer(Encryptor()),
    )

    private val Context.verifyLookUpDataStore by dataStore(
        fileName = "verify_lookup_file_plain_v2.json",
        serializer = SubscriptionVerifyLookUpDataSerializer(),
    )

    init {
        // The move runs asynchronously, so an isVerified call made right after construction may
        // read the plain store before the moved entries arrive.
        coroutineScope.launch {
            migrateVerifyLookUp()
        }
    }

    // Moves entries from the encrypted look-up store into the plain one, then clears the encrypted store.
    private suspend fun migrateVerifyLookUp() {
        try {
            val dataFromEncrypted = context.verifyLookUpEncryptedDataStore.data.first()

            // An empty encrypted map means there is nothing to move, so both writes are skipped.
            if (dataFromEncrypted.lookUpMap.isEmpty()) {
                return
            }

            context.verifyLookUpDataStore.updateData { verifyLookUpData ->
                val mergedLookUpMap = verifyLookUpData.lookUpMap.toMutableMap()
                // putAll lets encrypted values win on a shared token: plain {a:true} plus
                // encrypted {a:false} gives {a:false}.
                mergedLookUpMap.putAll(dataFromEncrypted.lookUpMap)
                SubscriptionVerifyLookUpData(lookUpMap = mergedLookUpMap)
            }

            // The encrypted store is cleared only after the merge succeeds, so a failed merge
            // leaves its entries for a later run.
            context.verifyLookUpEncryptedDataStore.updateData {
                SubscriptionVerifyLookUpData(lookUpMap = emptyMap())
            }
        } catch (e: Exception) {
            // Failures in either read or write are reported here, or dropped when no listener is
            // set.
            errorListener?.onError(e)
        }
    }

    suspend fun isVerified(purchaseToken: String): Boolean {
        val data = context.verifyLookUpDataStore.data.first()
        // A token with no entry reads as not verified.
        return data.lookUpMap[purchaseToken] ?: false
    }

    suspend fun saveSubscriptionData(data: SubscriptionData) {
        // Replaces the whole stored value rather than merging it.
        context.subscriptionDataStore.updateData { data }
    }

    suspend fun verifySubscription(purchaseToken: String): SubscriptionVerifyLookUpData {
        // Returns the map as stored, and a token that is already present just stays true.
        return context.verifyLookUpDataStore.updateData { verifyLookUpData ->
            val mergedLookUpMap = verifyLookUpData.lookUpMap.toMutableMap()
            mergedLookUpMap[purchaseToken] = true

            SubscriptionVerifyLookUpData(lookUpMap = mergedLookUpMap)
        }
    }

}

/*
 * Persists PaywallData to a DataStore file through PaywallDataSerializer. Each save replaces the
 * whole stored value, ignoring what was there, and returns the value that was written.
 */
package com.elvalia.acquisitionlib.datasource.paywall.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

class PaywallDataLocalDataSource(appContext: Context) {

  private val Context.paywallDataStore: DataStore<PaywallData>
      by dataStore("acquisition_paywall_data.json", PaywallDataSerializer())

  private val context = appContext

  suspend fun savePaywallData(paywallData: PaywallData): PaywallData {
    return context.paywallDataStore.updateData {
      paywallData
    }
  }
}

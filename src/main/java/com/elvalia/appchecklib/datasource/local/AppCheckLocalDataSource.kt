package com.elvalia.appchecklib.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.Flow

/**
 * Keeps app check data in app_check_data.json through DataStore.
 */
internal class AppCheckLocalDataSource(private val appContext: Context) {

    /**
     * Create the instance of datastore to keep app check data
     */
    private val Context.appCheckDataStore by dataStore<AppCheckLocalModel>(
        "app_check_data.json",
        AppCheckDataSerializer()
    )

    /**
     * Replaces the whole stored model and returns what was written.
     */
    suspend fun saveAppCheckData(appCheckLocalData: AppCheckLocalModel): AppCheckLocalModel {
        return appContext.appCheckDataStore.updateData {
            appCheckLocalData
        }
    }

    /**
     * Stores an empty model instead of deleting the file.
     */
    suspend fun resetAppCheckData() {
        appContext.appCheckDataStore.updateData {
            AppCheckLocalModel()
        }
    }

    val appCheckLocalModelInfoFlow: Flow<AppCheckLocalModel>
        get() = appContext.appCheckDataStore.data

    /**
     * Returns the data store that keeps app check data
     */
    fun getAppCheckDataStore(): DataStore<AppCheckLocalModel> {
        return appContext.appCheckDataStore
    }
}

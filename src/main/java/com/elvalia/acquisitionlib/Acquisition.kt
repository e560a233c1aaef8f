package com.elvalia.acquisitionlib

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionRecord
import kotlinx.coroutines.flow.Flow

/**
 * How the user came to the app: organic or from a campaign, with the attribution data.
 */
interface Acquisition {
    fun flow(): Flow<AcquisitionRecord>

    companion object {
        /**
         * Set by the Acquisition library at start-up; loadingState turns true right after.
         */
        var instance: Acquisition? = null

        val loadingState = kotlinx.coroutines.flow.MutableStateFlow(false)

        val dataSource: Acquisition
            get() = instance
                ?: throw IllegalStateException("Did you forget to add Acquisition.initialize() in your Application onCreate().")

        fun flow(): Flow<AcquisitionRecord> = dataSource.flow()

        fun get(): Flow<AcquisitionRecord> = dataSource.flow()

        fun acquisitionDataFlow(): Flow<AcquisitionRecord> = dataSource.flow()

        fun campaignInfoFlow(): Flow<AcquisitionRecord> = dataSource.flow()
    }
}

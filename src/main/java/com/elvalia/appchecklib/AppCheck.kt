package com.elvalia.appchecklib

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Entry point of the app check (country, reviewer and force-update flags from the server).
 */
object AppCheck {
    /**
     * Set by the AppCheck library at start-up; loadingState turns true right after.
     */
    @JvmField
    var instance: AppCheckDataProvider? = null

    val loadingState = MutableStateFlow(false)

    fun getInstance(): AppCheckDataProvider = instance
        ?: throw IllegalStateException("Did you forget to add AppCheck.initialize() in your Application onCreate().")

    /**
     * Waits for the library to start, then emits every stored result.
     */
    fun flow(): Flow<AppCheckData> = flow {
        loadingState.first { it }
        emitAll(getInstance().getAppCheckDataFlow().filterNotNull())
    }

    fun appCheckDataFlow(): Flow<AppCheckData> = flow()
}

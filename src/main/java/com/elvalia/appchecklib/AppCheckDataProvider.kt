package com.elvalia.appchecklib

import kotlinx.coroutines.flow.Flow

interface AppCheckDataProvider {
    fun getAppCheckDataFlow(): Flow<AppCheckData?>

    /**
     * The stored app check result; null until the server has answered.
     */
    fun getSuccessResult(): Flow<AppCheckData?> = getAppCheckDataFlow()
}

/*
 * Turns one API call into a result value that callers branch on, so they never need their own
 * try/catch.
 */
package com.elvalia.appchecklib.datasource.remote

/**
 * One app check call; any failure, a network one included, becomes Error.
 */
class AppCheckRemoteDataSource(private val appCheckApi: AppCheckApi) {
    /**
     * Only the response's data is read. Any exception from the call or from reading data is
     * wrapped as Error. The six fields are then copied one to one, unchecked, so nulls pass
     * through.
     */
    suspend fun fetchAppCheckData(request: AppCheckRequest): AppCheckRemoteResult =
        runCatching { appCheckApi.fetchAppCheckData(request).data }
            .fold(
                onSuccess = {
                    AppCheckRemoteResult.Success(
                        it.country,
                        it.region,
                        it.countryLatitude,
                        it.countryLongitude,
                        it.isUserReviewer,
                        it.forceUpdate,
                    )
                },
                onFailure = { AppCheckRemoteResult.Error(it) }
            )
}

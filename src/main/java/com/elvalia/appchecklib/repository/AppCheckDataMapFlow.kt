package com.elvalia.appchecklib.repository

import com.elvalia.appchecklib.AppCheckData
import com.elvalia.appchecklib.datasource.local.AppCheckLocalModel
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppCheckDataMapFlow(
    private val upstreamFlow: Flow<AppCheckLocalModel>,
    private val repository: AppCheckRepository
) : Flow<AppCheckData> {

    override suspend fun collect(collector: FlowCollector<AppCheckData>) {
        upstreamFlow.collect { localInfo ->
            val appCheckData = with(localInfo) {
                AppCheckData(
                    country = country,
                    region = region,
                    countryLatitude = countryLatitude,
                    countryLongitude = countryLongitude,
                    isUserReviewer = isUserReviewer,
                    forceUpdate = forceUpdate,
                    identifier = run {
                        val userIdentifier =
                            if (countryLatitude != null && countryLongitude != null) {
                                val countryLatitudeInt = countryLatitude.toFloat().roundToInt() + 90
                                val countryLongitudeInt =
                                    countryLongitude.toFloat().roundToInt() + 180

                                "$countryLatitudeInt${countryLongitudeInt}"
                            } else {
                                "100000"
                            }
                        userIdentifier
                    },
                    updatedAt = updatedAt,
                    versionCode = versionCode
                )
            }
            collector.emit(appCheckData)
        }
    }
}

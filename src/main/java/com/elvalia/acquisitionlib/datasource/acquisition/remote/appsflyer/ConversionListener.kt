/*
 * Bridges AppsFlyer's callback listener to a StateFlow that readers can collect or await. Success
 * and failure of the conversion data each replace the value, while the app-open attribution
 * callbacks change nothing.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

import com.appsflyer.AppsFlyerConversionListener
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Turns AppsFlyer's conversion callbacks into a state: Empty until AppsFlyer answers.
 */
internal class ConversionListener : AppsFlyerConversionListener {
    val stateFlow = MutableStateFlow<ConversionResult>(ConversionResult.Empty)

    /**
     * A later callback overwrites an earlier one, because the StateFlow keeps only the latest
     * result.
     */
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        stateFlow.value = ConversionResult.ConversionData(data)
    }

    override fun onConversionDataFail(error: String?) {
        stateFlow.value = ConversionResult.ConversionFailed(error)
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
    }

    override fun onAttributionFailure(error: String?) {
    }
}

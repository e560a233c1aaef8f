/*
 * Possible conversion outcomes: attribution data, a failure reason, or Empty, which the loader
 * waits past.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

internal sealed class ConversionResult {
    data class ConversionData(val data: Map<String, Any>?) : ConversionResult()

    data class ConversionFailed(val reason: String?) : ConversionResult()

    object Empty : ConversionResult()
}

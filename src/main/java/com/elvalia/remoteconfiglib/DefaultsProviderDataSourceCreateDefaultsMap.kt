/*
 * Merges the parsed XML defaults with the programmatic values, which are put last so they win on
 * duplicate keys. A failed or timed-out XML parse reports one error through the callback and keeps
 * only the programmatic values, while other cancellations propagate.
 */
package com.elvalia.remoteconfiglib

import androidx.activity.RemoteConfigDefaultsXmlParser

import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException

/**
 * Creates defaults map from xml defaults and programmatically defaults
 */
internal suspend fun DefaultsProviderDataSource.createDefaultsMapOnIo(): Map<String, Any> {

    val tmpMap = mutableMapOf<String, Any>()

    defaults.xmlResId?.let {
        // timeouts count as parse failures, other cancellations are passed on
        val result: Result<Map<String, Any>?> = try {
            Result.success(RemoteConfigDefaultsXmlParser.parse(it, context))
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            // This catch must stay after the timeout catch, because TimeoutCancellationException
            // is a CancellationException and would otherwise be rethrown.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        result
            .onSuccess { xmlDefaults ->
                xmlDefaults?.let { map -> tmpMap.putAll(map) }
            }
            .onFailure {
                errorCallback?.onError(IllegalStateException("Can not parse given remote config defaults xml."))
            }
    }

    tmpMap.putAll(defaults.values)

    return tmpMap
}

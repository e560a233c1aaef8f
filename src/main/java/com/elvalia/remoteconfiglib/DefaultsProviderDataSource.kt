/*
 * Holds a context, the defaults and an optional error callback; it has no behaviour of its own.
 */
package com.elvalia.remoteconfiglib

import android.content.Context

internal class DefaultsProviderDataSource(
    val context: Context,
    val defaults: RemoteConfigDefaults,
    val errorCallback: ErrorCallback?,
)

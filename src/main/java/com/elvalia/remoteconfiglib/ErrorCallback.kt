/*
 * Callback that receives a Throwable; DefaultsProviderDataSource may hold one or null.
 */
package com.elvalia.remoteconfiglib

interface ErrorCallback {
    fun onError(throwable: Throwable)
}

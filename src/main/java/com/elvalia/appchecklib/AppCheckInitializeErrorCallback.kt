/*
 * Singleton error callback that accepts any Throwable and discards it.
 */
package com.elvalia.appchecklib

internal object AppCheckInitializeErrorCallback : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        //empty implementation
    }
}

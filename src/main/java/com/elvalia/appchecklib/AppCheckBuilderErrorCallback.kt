/*
 * Singleton error callback that accepts any Throwable and silently ignores it.
 */
package com.elvalia.appchecklib

internal object AppCheckBuilderErrorCallback : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        //empty implementation
    }
}

/*
 * Forwards each error to the listener in ErrorReporterHolder, which is read at report time. While
 * no listener is set, it logs an error and the throwable is dropped.
 */
package com.elvalia.initlib.initializers

import android.util.Log
import com.elvalia.remoteconfiglib.ErrorCallback
import log.ErrorReporterHolder

class ErrorReporterCallback: ErrorCallback {
    override fun onError(throwable: Throwable) {
        if (ErrorReporterHolder.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporterHolder.listener?.report(throwable)
    }
}

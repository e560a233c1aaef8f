/*
 * Kotlin bindings for native image functions in the lsFilter library, which is loaded once on
 * first use of this object.
 */
package com.elvalia.opencvlib

import android.graphics.Bitmap
import android.util.Log
import log.ErrorReporterHolder

object OpenCVLib {

    @JvmStatic
    external fun blendSoftLight(source: Bitmap, target: Bitmap, percentage: Int)

    @JvmStatic
    external fun denoise(originalBitmap: Bitmap, editedBitmap: Bitmap)

    @JvmStatic
    external fun getCartoonPath(bitmap: Bitmap): IntArray?

    /**
     * Initialize library
     */
    init {
        try {
            // If loading fails, the error is caught here, so later calls to these external
            // functions throw UnsatisfiedLinkError.
            System.loadLibrary("lsFilter")
        } catch (e: UnsatisfiedLinkError) {
            // With no listener, report below is skipped, so only this log line shows the failure.
            if (ErrorReporterHolder.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporterHolder.listener?.report(e)
        }
    }
}

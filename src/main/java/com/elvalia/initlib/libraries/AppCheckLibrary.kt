/*
 * Start-up settings for app checks, with an error callback and a reporting flag; the error
 * reporter, EventBox and acquisition libraries must start first.
 */
package com.elvalia.initlib.libraries

import com.elvalia.appchecklib.AppCheckConfig

class AppCheckLibrary(
    val appCheckConfig: AppCheckConfig,
    val errorCallback: (Throwable) -> Unit,
    val reportErrors: Boolean,
    val playIntegrity: Boolean = false,
) : InitLibrary() {
    override fun requiredClasses(): List<Class<out InitLibrary>> = listOf(
        ErrorReporterLibrary::class.java,
        EventBoxLibrary::class.java,
        AcquisitionLibrary::class.java,
    )
}

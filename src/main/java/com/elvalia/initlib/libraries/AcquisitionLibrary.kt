/*
 * Start-up settings for the acquisition library, which must start after the error reporter and
 * EventBox.
 */
package com.elvalia.initlib.libraries

import com.elvalia.acquisitionlib.AcquisitionType

class AcquisitionLibrary(
    val appsFlyerKey: String = "",
    val acquisitionType: AcquisitionType? = null,
) : InitLibrary() {
    override fun requiredClasses(): List<Class<out InitLibrary>> =
        listOf(ErrorReporterLibrary::class.java, EventBoxLibrary::class.java)
}

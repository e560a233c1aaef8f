/*
 * A setup entry with no options that requires the error reporter, event and acquisition libraries.
 */
package com.elvalia.initlib.libraries

class Web2AppLibrary : InitLibrary() {
    override fun requiredClasses(): List<Class<out InitLibrary>> = listOf(
        ErrorReporterLibrary::class.java,
        EventBoxLibrary::class.java,
        AcquisitionLibrary::class.java,
    )
}

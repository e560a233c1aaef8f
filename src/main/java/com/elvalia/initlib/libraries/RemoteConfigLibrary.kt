/*
 * Carries remote-config setup: the fetch type, two flags that default to enabled, and a function
 * that customizes a RemoteConfigManager.Builder, which is stored as builder and not called here;
 * it requires the error reporter and event libraries.
 */
package com.elvalia.initlib.libraries

import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfigManager

class RemoteConfigLibrary(
    val fetchType: FetchType,
    val interPeriodEnabled: Boolean = true,
    val errorCallbackEnabled: Boolean = true,
    configure: (RemoteConfigManager.Builder) -> RemoteConfigManager.Builder,
) : InitLibrary() {
    val builder = configure

    override fun requiredClasses(): List<Class<out InitLibrary>> =
        listOf(ErrorReporterLibrary::class.java, EventBoxLibrary::class.java)
}

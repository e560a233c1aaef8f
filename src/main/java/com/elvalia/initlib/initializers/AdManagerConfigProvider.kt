/*
 * Acts as a function that wraps the initializer's context in a new AppContextHolder on each call.
 */
package com.elvalia.initlib.initializers

import app.context.AppContextHolder

class AdManagerConfigProvider(
    private val initializer: RemoteConfigInitializer
) : () -> AppContextHolder {
    override operator fun invoke(): AppContextHolder {
        return AppContextHolder(context = initializer.context)
    }
}

/*
 * Holds the application as a Context and builds an AdManagerConfigProvider from it lazily, on
 * first read.
 */
package com.elvalia.initlib.initializers

import adconfig.AdManagerConfigProvider
import android.app.Application
import android.content.Context

class AdManagerConfigHolder(appContext: Application){

    val adManagerConfigProvider = lazy { AdManagerConfigProvider(context) }

    val context: Context

    init {
        context = appContext
    }
}

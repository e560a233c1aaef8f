/*
 * Keeps the application context and builds two providers from it lazily. Each provider is created
 * on the first read of its lazy value and is reused after that.
 */
package com.elvalia.initlib.initializers

import android.app.Application
import android.content.Context
import com.elvalia.initlib.initializers.optional.eventbox.AppsFlyerTrackerProvider
import com.elvalia.initlib.initializers.optional.eventbox.LtvInfoProvider

class EventBoxInitializer(appContext: Application) {

    val context: Context = appContext

    val ltvInfoProvider = lazy {
        LtvInfoProvider(
            context = context
        )
    }

    val appsFlyerTrackerProvider = lazy {
        AppsFlyerTrackerProvider(
            context = context
        )
    }
}

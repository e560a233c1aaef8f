package app.context

import android.content.Context

/**
 * Hands the application context to the component, as Hilt's ApplicationContextModule does.
 */
class ContextModule(val applicationContext: Context)

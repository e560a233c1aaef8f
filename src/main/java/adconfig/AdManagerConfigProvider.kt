package adconfig

import android.content.Context

/**
 * The context the ad settings are read with at start-up.
 */
class AdManagerConfigProvider(val appContext: Context)

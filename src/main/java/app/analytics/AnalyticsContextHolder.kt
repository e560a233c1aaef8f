/*
 * Holds an Android Context, supplied through constructor injection.
 */
package app.analytics

import android.content.Context
import javax.inject.Inject

class AnalyticsContextHolder @Inject constructor(
    val context: Context
)

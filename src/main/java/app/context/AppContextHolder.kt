/*
 * Keeps the Context given at construction, exposed as appContext.
 */
package app.context

import android.content.Context

class AppContextHolder(val appContext: Context)

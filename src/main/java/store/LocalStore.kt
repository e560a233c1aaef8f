/*
 * Opens the private preferences file and records the app's package name, once per instance.
 */
package store

import android.content.Context
import android.content.SharedPreferences

/**
 * payboxlib's own preferences file.
 */
class LocalStore(context: Context) {
    val packageName: String = context.packageName

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("paybox_local_store", Context.MODE_PRIVATE)
}

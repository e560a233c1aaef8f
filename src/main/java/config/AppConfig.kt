package config

import android.app.Application
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import store.LocalStore

/**
 * payboxlib's settings and the pro flag it mirrors for readers that can't wait on the
 * subscription data flow.
 */
object AppConfig {

    class Flags {
        /** Debug backends and body logging; off unless the application turns it on. */
        @Volatile
        var isDebug: Boolean = false
    }

    class Preferences(context: Context) {
        val application: Application? = context.applicationContext as? Application
        val store = LocalStore(context.applicationContext)
        val isPro = MutableStateFlow(store.sharedPreferences.getBoolean(KEY_APP_PRO, false))
    }

    const val KEY_APP_PRO = "KEY_APP_PRO_DATA_NO_ENCRYPT"

    val flags = Flags()

    @Volatile
    private var preferences: Preferences? = null

    fun preferences(context: Context): Preferences =
        preferences ?: synchronized(this) { preferences ?: Preferences(context).also { preferences = it } }
}

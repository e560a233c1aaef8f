package prostatus

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Reads the pro flag PayBoxImpl stores under KEY_APP_PRO_DATA_NO_ENCRYPT, for the ads: a pro user
 * sees none.
 */
class NetworkUtils private constructor(private val context: Context) {

    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    fun isAppPro(): Boolean = preferences.getBoolean(KEY_APP_PRO, false)

    /** The current flag, then every change of it. */
    fun isAppProAsFlow(): Flow<Boolean> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_APP_PRO) trySend(isAppPro())
        }
        val prefs = preferences
        prefs.registerOnSharedPreferenceChangeListener(listener)
        trySend(isAppPro())
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    companion object {
        private const val KEY_APP_PRO = "KEY_APP_PRO_DATA_NO_ENCRYPT"

        @Volatile
        private var instance: NetworkUtils? = null

        fun getInstance(context: Context): NetworkUtils =
            instance ?: synchronized(this) {
                instance ?: NetworkUtils(context.applicationContext).also { instance = it }
            }

        fun isPremium(context: Context): Boolean = getInstance(context).isAppPro()
    }
}

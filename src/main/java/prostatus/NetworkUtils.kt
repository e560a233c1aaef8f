package prostatus

import android.content.Context
import config.AppConfig
import kotlinx.coroutines.flow.Flow

/**
 * The pro flag for the ads, read from the one PayBox keeps in AppConfig: a pro user sees none.
 */
class NetworkUtils private constructor(private val context: Context) {

    fun isAppPro(): Boolean = AppConfig.preferences(context).isPro.value

    /** The current flag, then every change of it. */
    fun isAppProAsFlow(): Flow<Boolean> = AppConfig.preferences(context).isPro

    companion object {
        @Volatile
        private var instance: NetworkUtils? = null

        fun getInstance(context: Context): NetworkUtils =
            instance ?: synchronized(this) {
                instance ?: NetworkUtils(context.applicationContext).also { instance = it }
            }

        fun isPremium(context: Context): Boolean = getInstance(context).isAppPro()
    }
}

/*
 * The static checks query ConnectivityManager afresh on every call and cache nothing. The single
 * instance is made lazily from the application context and keeps one default-network callback
 * registered at a time. Each setConnectionListener call unregisters the previous callback, reports
 * the current state, then registers a new callback that forwards onAvailable as true and onLost as
 * false.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Connectivity checks for the screens and bindings: online means the active network can reach the
 * internet. The instance tells a listener when the default network comes and goes.
 */
class NetworkUtils private constructor(private val context: Context) {

    fun interface ConnectionListener {
        fun onConnectionChanged(connected: Boolean)
    }

    /**
     * Kept only so the next setConnectionListener call can unregister it; nothing in this class
     * unregisters it otherwise.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    fun setConnectionListener(listener: ConnectionListener) {
        // Without the service, it returns before the old callback is removed or the listener is
        // told anything.
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        networkCallback = null
        // The listener hears the current state at once. The default-network callback also reports
        // an existing network when registered, so the listener may be told true twice in a row.
        listener.onConnectionChanged(isOnline(context))
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = listener.onConnectionChanged(true)

            override fun onLost(network: Network) = listener.onConnectionChanged(false)
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        networkCallback = callback
    }

    companion object {
        @Volatile
        private var instance: NetworkUtils? = null

        @JvmStatic
        fun getInstance(context: Context): NetworkUtils =
            instance ?: synchronized(this) {
                // Keeps the application context, so an activity passed in is not held by the
                // singleton.
                instance ?: NetworkUtils(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun isOnline(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
            // Only the declared INTERNET capability is tested here, not whether the network was
            // validated.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        @JvmStatic
        fun isOffline(context: Context): Boolean = !isOnline(context)
    }
}

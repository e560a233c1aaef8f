/*
 * Reports to a listener whether any network with internet capability is available. Construction
 * registers a callback for internet-capable networks. Each onAvailable or onLost recomputes
 * availability across all networks and passes the result to the listener. shutdown unregisters
 * that callback and is needed to stop further reports.
 */
package app.net

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
class NetworkMonitor(
    val connectivityManager: ConnectivityManager,
    val listener: NetworkObserver.Listener,
) : NetworkObserver {

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateAvailability(network, true)
        }

        override fun onLost(network: Network) {
            updateAvailability(network, false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(
            /* request = */ NetworkRequest.Builder()
                .addCapability(NET_CAPABILITY_INTERNET)
                .build(),
            /* networkCallback = */ networkCallback
        )
    }

    override fun hasInternet(): Boolean {
        return connectivityManager.allNetworks.any { network ->
            with(connectivityManager.getNetworkCapabilities(network)) {
                this != null && hasCapability(NET_CAPABILITY_INTERNET)
            }
        }
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun updateAvailability(network: Network, isNowAvailable: Boolean) {
        val activeNetworks = connectivityManager.allNetworks.any {
            // The network the event is about is judged only by the event's flag, not by a
            // capabilities lookup. For example, losing the only network yields false.
            if (it == network) {
                return@any isNowAvailable
            }
            val capabilities = connectivityManager.getNetworkCapabilities(it)
            capabilities?.hasCapability(NET_CAPABILITY_INTERNET) == true
        }
        listener.onAvailabilityChanged(activeNetworks)
    }
}

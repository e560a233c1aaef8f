package app.net

/** Watches whether any network offers internet access; NetworkMonitor is the implementation. */
interface NetworkObserver {

    /** True when at least one network currently has internet capability. */
    fun hasInternet(): Boolean

    /** Stops watching. */
    fun shutdown()

    /** Told each time the availability changes. */
    fun interface Listener {
        fun onAvailabilityChanged(isOnline: Boolean)
    }
}

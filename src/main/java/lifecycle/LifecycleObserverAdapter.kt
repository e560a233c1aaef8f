package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs onStart each time the observed lifecycle starts.
 */
class LifecycleObserverAdapter(private val onStart: () -> Unit) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        onStart()
    }
}

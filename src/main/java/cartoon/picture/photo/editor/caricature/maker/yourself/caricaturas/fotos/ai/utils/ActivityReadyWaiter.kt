/*
 * Lets a coroutine pause until a FragmentActivity is resumed; the empty withResumed block only
 * serves as the wait.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed

object ActivityReadyWaiter {

    /**
     * Suspends until the activity is resumed.
     */
    suspend fun awaitReady(activity: FragmentActivity) {
        activity.lifecycle.withResumed { }
    }
}

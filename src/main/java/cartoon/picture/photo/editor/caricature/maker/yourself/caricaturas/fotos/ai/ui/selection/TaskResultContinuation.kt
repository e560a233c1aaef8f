/*
 * Uses one held target in two roles. As a ResultConsumer it casts the target to a function and
 * passes each result on. As a SuccessContinuation it returns the target, cast to
 * ConfigFetchHandler.a_2, as an already completed task.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import kotlin.jvm.functions.Function1
import remoteconfig.ConfigSnapshot

class TaskResultContinuation(val target: Any?, val kind: Int) :
    functions.ResultConsumer<Any?>, SuccessContinuation<Any?, ConfigFetchHandler.a_2> {
    override fun accept(result: Any?) {
        // Both branches make the same cast and call, and the function's return value is dropped.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val function = target as Function1<Any?, Any?>
                function.invoke(result)
            }

            else -> {
                @Suppress("UNCHECKED_CAST") val function = target as Function1<Any?, Any?>
                function.invoke(result)
            }
        }
    }

    /**
     * A non-null result that is not a ConfigSnapshot throws here and fails the continuation; a
     * null result passes.
     */
    override fun then(task: Any?): Task<ConfigFetchHandler.a_2> {
        val response = target as ConfigFetchHandler.a_2
        // Only the type of the fetched result is checked; the held response is returned.
        task as ConfigSnapshot?
        return Tasks.forResult(response)
    }

}

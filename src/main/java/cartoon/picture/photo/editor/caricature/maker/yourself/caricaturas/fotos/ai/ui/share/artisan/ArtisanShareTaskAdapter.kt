/*
 * Adapts one owner object to four callback interfaces, each casting owner to the type that
 * interface needs. The Task continuation copies a finished task's outcome into a
 * TaskCompletionSource, and the emitter callback empties a FileController's folder before
 * signalling completion.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan

import com.applovin.impl.hc_2
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import files.FileController
import if_.b_2
import if_.d_2
import lf.g_2

// Shared callback; the owner's type depends on the interface it is used through.
internal class ArtisanShareTaskAdapter(private val owner: Any) :
    g_2<Any>,
    hc_2.a_2<s0_2>,
    Continuation<Any?, Any?>,
    d_2 {
    override fun a(value: s0_2) {
        r0_2.a0(
            owner as s0_2.a_2,
            value
        )
    }

    override fun accept(p0: Any) {
        (owner as (Any) -> Any?).invoke(p0)
    }

    /**
     * Unlike trySetResult, setResult and setException throw IllegalStateException if the source is
     * already complete. A cancelled task, which carries no exception, sets neither.
     */
    override fun then(task: Task<Any?>): Any? {
        val source = owner as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else if (task.exception != null) {
            source.setException(task.exception!!)
        }
        return null
    }

    /**
     * The finally block runs onComplete even when listing or deleting throws, so subscribers never
     * see an error from this cleanup. A non-empty subfolder's delete just returns false.
     */
    override fun a(emitter: b_2) {
        val controller = owner as FileController
        val folder = controller.folderProvider.getFolder(controller.folderKey)
        try {
            val files = folder.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        } catch (e: Exception) {
            // deletion failures are ignored
        } finally {
            emitter.onComplete()
        }
    }
}

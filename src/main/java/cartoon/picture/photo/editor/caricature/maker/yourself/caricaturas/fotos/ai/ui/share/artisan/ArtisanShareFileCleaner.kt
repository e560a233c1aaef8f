/*
 * Adapts one owner object to several callback interfaces, casting it to the type each callback
 * needs, so a wrong owner type throws ClassCastException only when that callback runs. The Task
 * continuation forwards results into a TaskCompletionSource, and the emitter callback deletes a
 * list of files before completing.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan

import com.applovin.impl.ek
import com.applovin.impl.sl
import com.applovin.impl.zg
import com.facebook.FacebookException
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import if_.b_2
import if_.d_2
import lf.g_2
import java.io.File

// Shared callback; the owner's type depends on the interface it is used through.
internal class ArtisanShareFileCleaner(private val owner: Any) :
    g_2<Any>,
    zg.a_2,
    com.facebook.internal.FeatureManager.Callback,
    Continuation<Any?, Any?>,
    d_2 {
    override fun a(item: zg) {
        ek.n(
            (owner as ek),
            item as sl,
        )
    }

    override fun accept(p0: Any) {
        (owner as (Any) -> (Any))(p0)
    }

    override fun onCompleted(success: Boolean) {
        FacebookException.a(owner as String, success)
    }

    /**
     * The try-variants let a source that is already complete ignore the forwarded outcome instead
     * of throwing. A cancelled task, which carries no exception, sets nothing.
     */
    override fun then(task: Task<Any?>): Any? {
        val source = owner as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            source.trySetException(task.exception!!)
        }
        return null
    }

    /**
     * Files that no longer exist are skipped, and delete's boolean is ignored, so an undeletable
     * file doesn't stop the loop. Any list entry that isn't a File throws ClassCastException
     * before onComplete.
     */
    override fun a(emitter: b_2) {
        val iterator = (owner as List<*>).iterator()
        while (iterator.hasNext()) {
            val file = iterator.next() as File
            if (file.exists()) {
                file.delete()
            }
        }
        emitter.onComplete()
    }
}

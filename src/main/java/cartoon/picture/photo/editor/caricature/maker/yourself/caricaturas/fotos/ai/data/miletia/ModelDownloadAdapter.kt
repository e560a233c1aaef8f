/*
 * Implements three callback interfaces over one untyped tasks field, casting it differently in
 * each. accept calls it as a lambda, onComplete passes the file and it as a TaskHandler list to
 * ModelManager.TaskHandler.Companion.a, and B casts it to e6.n_2. A value of any other type makes
 * the cast throw ClassCastException.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import functions.ResultConsumer
import java.io.File

class ModelDownloadAdapter(private val tasks: Any?) : ResultConsumer<Any?>, FileDownloadTask.Callback,
    g6.a_2.a_3<Any?> {

    override fun B(): Any? {
        val initializer = tasks as e6.n_2
        for (context in initializer.b.Q()) {
            initializer.c.a(context, 1)
        }
        return null
    }

    override fun accept(p0: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = tasks as (Any?) -> Any?
        callback(p0)
    }

    override fun onComplete(file: File) {
        @Suppress("UNCHECKED_CAST")
        val handlers = tasks as List<ModelManager.TaskHandler>
        ModelManager.TaskHandler.Companion.a(file, handlers)
    }
}

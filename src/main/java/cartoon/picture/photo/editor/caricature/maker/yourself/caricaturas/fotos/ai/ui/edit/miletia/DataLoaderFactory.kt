/*
 * Acts as a no-argument factory that builds a new DataLoader for the given Application on each
 * call.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import android.app.Application

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.DataLoader

internal class DataLoaderFactory(private val app: Application) : () -> DataLoader {

    override fun invoke(): DataLoader {
        return DataLoader(app)
    }
}

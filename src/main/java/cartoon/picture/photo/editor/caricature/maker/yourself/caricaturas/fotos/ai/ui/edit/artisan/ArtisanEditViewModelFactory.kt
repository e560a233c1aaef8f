/*
 * Builds ArtisanEditViewModel with its id, fragment bundle, event logger and face detector, which
 * the default Android factory has no way to pass.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import app.analytics.ItemEventLogger
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ArtisanEditViewModelFactory(
    val app: Application,
    val artisanId: Long,
    val artisanEditFragmentBundle: ArtisanEditFragmentBundle,
    val eventProvider: ItemEventLogger,
    val artisanFaceDetection: ArtisanFaceDetection
) : ViewModelProvider.AndroidViewModelFactory(app) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom is true for AndroidViewModel and any subclass, so each such request
            // gets a new ArtisanEditViewModel, and other classes fall back to the default factory.
            AndroidViewModel::class.java.isAssignableFrom(modelClass) -> {
                ArtisanEditViewModel(
                    app,
                    artisanId,
                    artisanEditFragmentBundle,
                    eventProvider,
                    artisanFaceDetection
                ) as T
            }
            else -> super.create(modelClass)
        }
    }
}

package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.app.Application

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver

internal class MelriVanEditFragmentViewModelInitializer(
    private val request: MelriVanEditFragmentRequest,
) : (CreationExtras) -> MelriVanEditFragmentViewModel {
    /**
     * The Application is read from the extras under APPLICATION_KEY. The cast throws if that entry is
     * absent or is not an Application.
     */
    override fun invoke(it: CreationExtras): MelriVanEditFragmentViewModel {
        val application = it[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
        val appContext = application.applicationContext
        // Only the application context is passed on, to both the ViewModel and the bitmap saver.
        return MelriVanEditFragmentViewModel(
            fragmentRequest = request,
            appContext = appContext,
            internalBitmapSaver = InternalBitmapSaver(appContext)
        )
    }
}

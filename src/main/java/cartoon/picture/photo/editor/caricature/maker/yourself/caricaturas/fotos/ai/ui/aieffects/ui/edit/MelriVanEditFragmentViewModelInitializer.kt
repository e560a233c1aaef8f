package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.app.Application

import androidx.lifecycle.f1_2

import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver

internal class MelriVanEditFragmentViewModelInitializer(
    private val request: MelriVanEditFragmentRequest,
) : (d1.a_2) -> MelriVanEditFragmentViewModel {
    /**
     * The Application is read from the extras under f1_2.a. The cast throws if that entry is
     * absent or is not an Application.
     */
    override fun invoke(it: d1.a_2): MelriVanEditFragmentViewModel {
        val application = it.a(f1_2.a) as Application
        val appContext = application.applicationContext
        // Only the application context is passed on, to both the ViewModel and the bitmap saver.
        return MelriVanEditFragmentViewModel(
            request = request,
            appContext = appContext,
            internalBitmapSaver = InternalBitmapSaver(appContext)
        )
    }
}

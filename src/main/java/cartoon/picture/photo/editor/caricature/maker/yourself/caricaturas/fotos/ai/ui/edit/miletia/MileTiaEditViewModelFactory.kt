package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import app.analytics.ItemEventLogger
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MileTiaEditViewModelFactory(
    val app: Application,
    private val eventProvider: ItemEventLogger,
    private val mileTiaEditFragmentData: MileTiaEditFragmentData
) : ViewModelProvider.AndroidViewModelFactory(app) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any AndroidViewModel type requested yields a MileTiaEditViewModel, so this factory suits
        // only that class; other types use the default factory.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            MileTiaEditViewModel(app, eventProvider, mileTiaEditFragmentData) as T
        } else {
            super.create(modelClass)
        }
    }
}

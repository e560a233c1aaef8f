package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog

/**
 * Click listener shared by several screens; [actionId] selects which action runs on [fragment].
 */
class MelriVanEditCancelClickListener : View.OnClickListener {
    val actionId: Int
    val fragment: Fragment

    constructor(fragment: Fragment, actionId: Int) {
        this.fragment = fragment
        this.actionId = actionId
    }

    override fun onClick(view: View) {
        // Cases: 1 is settings back and 2 picks Google Photos; fragment must be the matching type.
        when (actionId) {
            1 -> {
                val fragment = this.fragment as SettingsFragment
                fragment.goBack()
            }
            2 -> {
                val fragment = this.fragment as NativeAppPickerDialog
                fragment.selectApp(GallerySelectionApp.GooglePhotosApp)
            }
        }
    }
}

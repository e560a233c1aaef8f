package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem

// type selects the handled click: 0 artisan edit, otherwise cartoon share
class ArtisanClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val artisanEditFragment = fragment as ArtisanEditFragment
                // Set before going back, so the back press that follows does not log the click
                // a second time as the android back button.
                artisanEditFragment.exitDialogShown = true
                artisanEditFragment.eventProvider.logItemEvent(
                    Bundle().apply { putString("button", "close_button") },
                    "edit_screen_back_clicked"
                )
                artisanEditFragment.goBack()
            }
            else -> {
                val shareFragment = fragment as CartoonShareFragment
                shareFragment.viewModel.share(ShareItem.WHATSAPP, R.string.no_whatsapp_app)
            }
        }
    }
}

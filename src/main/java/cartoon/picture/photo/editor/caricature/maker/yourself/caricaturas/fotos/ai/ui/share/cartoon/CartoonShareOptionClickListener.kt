package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem

class CartoonShareOptionClickListener(private val fragment: Fragment, private val clickType: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Type 0 is WhatsApp, the only type the share screen sets; the branch the paywall library's
        // launcher took in another version is gone with that launcher.
        when (clickType) {
            WHATSAPP_CLICK_TYPE -> {
                (fragment as CartoonShareFragment).viewModel
                    .share(ShareItem.WHATSAPP, R.string.no_whatsapp_app)
            }
        }
    }

    companion object {
        private const val WHATSAPP_CLICK_TYPE = 0
    }
}

package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon

import android.view.View
import androidx.fragment.app.Fragment
import launcher.ContextLauncher
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment

class CartoonShareOptionClickListener(private val fragment: Fragment, private val clickType: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Type 0 is WhatsApp; any other value takes the launcher path.
        when (clickType) {
            WHATSAPP_CLICK_TYPE -> {
                (fragment as CartoonShareFragment).viewModel
                    .share(ShareItem.WHATSAPP, R.string.no_whatsapp_app)
            }

            else -> {
                (fragment as HiddenPaywallFragment).let {
                    // A detached fragment has no context, so the click does nothing.
                    it.context?.let { context -> ContextLauncher.launch(context) }
                }
            }
        }
    }

    companion object {
        private const val WHATSAPP_CLICK_TYPE = 0
    }
}

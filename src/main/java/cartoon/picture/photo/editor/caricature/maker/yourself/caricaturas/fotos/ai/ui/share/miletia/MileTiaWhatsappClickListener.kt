/*
 * Shares to WhatsApp when the action code is 0, casting the held fragment and passing the string
 * resource for a missing WhatsApp app.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem

class MileTiaWhatsappClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Code 0 expects a MileTiaShareFragment. Other codes do nothing.
        when (action) {
            // A fragment of another type makes this cast throw a ClassCastException.
            0 -> {
                (fragment as MileTiaShareFragment).shareItem(
                    ShareItem.WHATSAPP,
                    R.string.no_whatsapp_app
                )
            }
        }
    }
}

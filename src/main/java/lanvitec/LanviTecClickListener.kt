/*
 * Forwards the promo view's current item to its callback, and does nothing when either is unset.
 */
package lanvitec

import android.view.View

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.crosspromocard.LanviTecView

class LanviTecClickListener(val promoView: LanviTecView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lanviTec = promoView.lanviTec ?: return
        val clickListener = promoView.clickListener ?: return

        clickListener(lanviTec)
    }
}

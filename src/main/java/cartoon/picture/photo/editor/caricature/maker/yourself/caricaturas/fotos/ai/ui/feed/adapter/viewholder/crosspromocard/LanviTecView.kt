/*
 * Builds a feed card from the cross-promo card layout and sends each tap on the card to
 * clickListener, together with the LanviTec item last given to setData. The constructor inflates
 * the layout, checks that three required children exist, attaches the feed card state list
 * animator and installs the click handler. setData only stores the item. A tap before setData, or
 * with no listener set, does nothing.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.crosspromocard

import android.animation.AnimatorInflater
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.databinding2.CardPairBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData

class LanviTecView @kotlin.jvm.JvmOverloads constructor(context: android.content.Context, attrs:
    android.util.AttributeSet? = null, defStyle: kotlin.Int = 0) : android.widget.FrameLayout(
    context, attrs, defStyle) {
    /**
     * Gets the stored item on each card tap; while it is null, taps are ignored.
     */
    var clickListener: kotlin.Function1<cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.LanviTec,
            kotlin.Unit>? = null

    /**
     * Read when the tap happens rather than captured in init, so a recycled view reports whichever
     * item setData stored last.
     */
    var lanviTec: cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.LanviTec? =
        null

    init {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // layout root itself, which is then cast to CardView.
        val view = LayoutInflater.from(context).inflate(R.layout.view_feed_item_cross_promo_card, this, false)
        addView(view)
        val cardView = view as CardView
        // Every required child must be present before the binding is created.
        ComponentUtils.findChildViewById(R.id.imgLanviTec, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgLanviTec))
        ComponentUtils.findChildViewById(R.id.imgLanviTecArrow, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgLanviTecArrow))
        ComponentUtils.findChildViewById(R.id.tvLanviTec, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvLanviTec))
        CardPairBinding(cardView, cardView)
        // Set on the card rather than on this FrameLayout because the card is the view that
        // receives the click listener below.
        cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            cardView.context,
            R.animator.feed_item_card_state_list_animator
        )
        cardView.setOnClickListener {
            lanviTec?.let {
                clickListener?.invoke(it)
            }
        }
    }

    /**
     * Only replaces the stored item and changes nothing on screen, so the card's image and text
     * come from the layout alone.
     */
    fun setData(data: HomePageData.SectionItem.LanviTec) {
        lanviTec = data
    }

    companion object {
        val viewType = 0
    }
}

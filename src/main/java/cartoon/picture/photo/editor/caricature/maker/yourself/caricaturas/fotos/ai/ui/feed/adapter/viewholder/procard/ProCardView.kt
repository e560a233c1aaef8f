/*
 * A feed card for a pro item that inflates its own layout, fills the parent's width, plays a
 * press-state animation and reports taps on its root to the stored callback. The setData and
 * setClickListener methods only store values; a tap does something only once both are non-null,
 * and the current cardData at tap time is what gets passed.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.procard

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData
import databinding.ViewFeedItemProCardBinding

class ProCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    internal var cardData: HomePageData.SectionItem.ProCard? = null

    internal var clickListener: ((HomePageData.SectionItem.ProCard) -> Unit)? = null

    init {
        // Attaching to this view makes binding.root a child of the FrameLayout, so the animator
        // and click below act on that child.
        val binding = ViewFeedItemProCardBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.root.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.root.context,
            R.animator.feed_item_card_state_list_animator
        )
        binding.root.setOnClickListener {
            // A tap before setData, or with a null listener, is silently ignored.
            cardData?.let { clickListener?.invoke(it) }
        }
    }

    fun setData(data: HomePageData.SectionItem.ProCard) {
        cardData = data
    }

    fun setClickListener(listener: ((HomePageData.SectionItem.ProCard) -> Unit)?) {
        clickListener = listener
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}

/*
 * A FrameLayout that lays out two equal-width cards side by side and binds the first two items of
 * a feed card to them: titles, optional text badges, a pro badge and images fetched through Coil.
 * setData fills the text at once, clears the old images and starts one coroutine that loads the
 * first card's images, then the second's. An item with an original image URL gets an animated
 * before/after view, and any other item gets a single static image. Only one load job is kept:
 * setData and attaching to a window cancel the previous job and start a new one, and detaching
 * cancels it.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.twocard

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.databinding2.TwoCardsViewBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.BeforeAfterImageView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.ViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.getStringByName
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewutils.gone
import viewutils.hide
import viewutils.show
import viewutils.visible

/**
 * JvmOverloads creates the one-, two- and three-argument constructors, so the view can be built in
 * code or inflated from XML.
 */
class TwoCardsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the last data passed to setData. The click handlers and startLoadingImages read it
     * when they run, so a reload after reattaching uses the latest card.
     */
    private var twoCard: HomePageData.SectionItem.TwoCard? = null
    private val binding: TwoCardsViewBinding
    /**
     * Main.immediate keeps image and view-state updates on the main thread. SupervisorJob means a
     * failed load job does not cancel the scope, so later launches still work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var clickListener: ((HomePageData.SectionItem.TwoCard.TwoCardItem) -> Unit)? = null
    /**
     * The current image-loading coroutine. It is set to null after detaching.
     */
    private var job: Job? = null

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so inflate
        // returns the layout's own root, which is cast to ConstraintLayout below.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_feed_item_two_card, this, false)
        addView(view)

        // The binding is built by hand from positional arguments, so their order must match the
        // binding's constructor. Any missing id throws at construction time.
        binding = TwoCardsViewBinding(
            view as ConstraintLayout,
            view.findRequiredView(R.id.cardViewFirst),
            view.findRequiredView(R.id.cardViewSecond),
            view.findRequiredView(R.id.imageBeforeAfterSecond),
            view.findRequiredView(R.id.imageViewBeforeAfterFirst),
            view.findRequiredView(R.id.imageViewFirst),
            view.findRequiredView(R.id.imageViewSecond),
            view.findRequiredView(R.id.layoutProBadgeFirst),
            view.findRequiredView(R.id.layoutProBadgeSecond),
            view.findRequiredView(R.id.textViewBadgeFirst),
            view.findRequiredView(R.id.textViewBadgeSecond),
            view.findRequiredView(R.id.textViewTitleFirst),
            view.findRequiredView(R.id.textViewTitleSecond)
        )

        // The card width is half of the screen width left after three paddings. For example, a
        // 1080 px screen and a 48 px padding give (1080 - 144) / 2 = 468 px.
        val widthPx =
            (getScreenWidth() - (context.resources.getDimension(R.dimen.card_default_padding) * 3)) / 2f
        // toInt truncates, so 468.5 becomes 468.
        val widthPxInt = widthPx.toInt()
        binding.cardViewFirst.updateLayoutParams {
            this.width = widthPxInt
        }
        binding.cardViewSecond.updateLayoutParams {
            this.width = widthPxInt
        }
        // Each card loads its own animator instance from the same resource.
        binding.cardViewFirst.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.root.context,
            R.animator.feed_item_card_state_list_animator
        )
        binding.cardViewSecond.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.root.context,
            R.animator.feed_item_card_state_list_animator
        )
        binding.cardViewFirst.setOnClickListener {
            // Nothing happens if no data is bound yet, if the list has no item at this index or if
            // no listener is set.
            clickListener?.invoke(twoCard?.items?.getOrNull(0) ?: return@setOnClickListener)
        }
        binding.cardViewSecond.setOnClickListener {
            clickListener?.invoke(twoCard?.items?.getOrNull(1) ?: return@setOnClickListener)
        }
    }

    // Looks up a child view of the inflated layout and fails with its resource name when it is missing.
    private fun <T : View> View.findRequiredView(id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return ComponentUtils.findChildViewById(id, this) as T?
            ?: throw NullPointerException("Missing required view with ID: ".plus(this.resources.getResourceName(id)))
    }

    /**
     * Passing null removes the listener.
     */
    fun setClickListener(itemClickListener: ((HomePageData.SectionItem.TwoCard.TwoCardItem) -> Unit)?) {
        clickListener = itemClickListener
    }

    fun setData(data: HomePageData.SectionItem.TwoCard) {
        this.twoCard = data
        data.items.getOrNull(0)?.let {
            // The title uses the string resource named by textResourceId and falls back to
            // textDefaultName when getStringByName returns null.
            binding.textViewTitleFirst.text = context.getStringByName(it.textResourceId) ?: it.textDefaultName
            // A null isBadgeEnabled counts as false. When it is enabled, the badge is still gone
            // if the resolved text is null or empty.
            if (it.isBadgeEnabled == true) {
                binding.textViewBadgeFirst.text = context.getStringByName(it.badgeResourceId) ?: it.badgeDefaultName
                if (binding.textViewBadgeFirst.text.isNullOrEmpty()) {
                    binding.textViewBadgeFirst.gone()
                } else {
                    binding.textViewBadgeFirst.visible()
                }
            } else {
                binding.textViewBadgeFirst.gone()
            }
            // The pro badge shows only for a pro item on a card that is not unlocked. A null
            // isUnlocked counts as locked.
            if (it.isPro == true && data.isUnlocked != true) {
                binding.layoutProBadgeFirst.show()
            } else {
                binding.layoutProBadgeFirst.hide()
            }
        }
        data.items.getOrNull(1)?.let {
            binding.textViewTitleSecond.text =
                context.getStringByName(it.textResourceId) ?: it.textDefaultName
            if (it.isBadgeEnabled == true) {
                binding.textViewBadgeSecond.text =
                    context.getStringByName(it.badgeResourceId) ?: it.badgeDefaultName
                if (binding.textViewBadgeSecond.text.isNullOrEmpty()) {
                    binding.textViewBadgeSecond.gone()
                } else {
                    binding.textViewBadgeSecond.visible()
                }
            } else {
                binding.textViewBadgeSecond.gone()
            }
            if (it.isPro == true && data.isUnlocked != true) {
                binding.layoutProBadgeSecond.show()
            } else {
                binding.layoutProBadgeSecond.hide()
            }
        }
        // The previous load is cancelled before the images are cleared, so a late result from the
        // old data cannot appear in this reused view.
        job?.cancel()
        binding.imageViewFirst.setImageDrawable(null)
        binding.imageViewSecond.setImageDrawable(null)
        binding.imageViewBeforeAfterFirst.hide()
        binding.imageBeforeAfterSecond.hide()
        // On Main.immediate the coroutine runs at once until its first suspension, which is the
        // switch to Dispatchers.IO.
        job = scope.launch {
            startLoadingImages()
        }
    }


    /**
     * The cards load in sequence, so the second card's images wait for all of the first card's
     * requests to finish.
     */
    private suspend fun startLoadingImages() {
        twoCard?.items?.getOrNull(0)?.let {
            val originalImageUrl = it.originalImageUrl
            val imageUrl = it.imageUrl
            // A null or empty original URL means the item has no before/after pair, so only
            // imageUrl is shown.
            if (originalImageUrl.isNullOrEmpty()) {
                loadSingleStaticImage(binding.imageViewFirst, imageUrl)
            } else {
                loadBeforeAfterImage(binding.imageViewBeforeAfterFirst, originalImageUrl, imageUrl)
            }
        }
        twoCard?.items?.getOrNull(1)?.let {
            val originalImageUrl = it.originalImageUrl
            val imageUrl = it.imageUrl
            if (originalImageUrl.isNullOrEmpty()) {
                loadSingleStaticImage(binding.imageViewSecond, imageUrl)
            } else {
                loadBeforeAfterImage(binding.imageBeforeAfterSecond, originalImageUrl, imageUrl)
            }
        }
    }

    /**
     * The before and after images are fetched one after the other on Dispatchers.IO.
     * allowHardware(false) asks Coil for software bitmaps. If a result is not a BitmapDrawable or
     * has no drawable, that bitmap is null in the view state.
     */
    private suspend fun loadBeforeAfterImage(
        imageView: BeforeAfterImageView,
        beforeImageUrl: String?,
        afterImageUrl: String?
    ) {
        val defaultBeforeImage = withContext(Dispatchers.IO) {
            val beforeDrawable = context.imageLoader.execute(
                ImageRequest.Builder(context)
                    .data(beforeImageUrl)
                    .crossfade(true)
                    .allowHardware(false)
                    .build()
            ).drawable
            (beforeDrawable as? BitmapDrawable)?.bitmap
        }
        val defaultAfterImage = withContext(Dispatchers.IO) {
            val afterDrawable = context.imageLoader.execute(
                ImageRequest.Builder(context)
                    .data(afterImageUrl)
                    .crossfade(true)
                    .allowHardware(false)
                    .build()
            ).drawable
            (afterDrawable as? BitmapDrawable)?.bitmap
        }
        imageView.viewState =
            ViewState.SlideHalfAndContinueState(
                defaultBeforeImage,
                defaultAfterImage,
                (1500..2000).random()
            )
        // The view is shown only after both requests return, because setData hides it before
        // loading starts.
        imageView.show()
    }

    private suspend fun loadSingleStaticImage(imageView: AppCompatImageView, imageUrl: String?) {
        // The request runs on Dispatchers.IO, and the result is applied back on the main thread.
        val drawable = withContext(Dispatchers.IO) {
            context.imageLoader.execute(
                ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .allowHardware(false)
                    .build()
            ).drawable
        }
        // A failed request with no error drawable gives null here, which leaves the view empty.
        imageView.setImageDrawable(drawable)
    }

    private fun getScreenWidth(): Int {
        // This is the full display width from system resources, not the width of this view's
        // parent.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view may be attached right after setData, and then the job started there is
        // cancelled and restarted here. A view that was detached and reattached loads its images
        // again.
        job?.cancel()
        job = scope.launch {
            startLoadingImages()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops loads for a view that is off screen. Setting job to null
        // records that no load is running.
        job?.cancel()
        job = null
    }
}

/*
 * A FrameLayout card for one feed item: setData fills the title, an optional badge and a pro
 * marker from a SingleCard, then starts a coroutine that loads images with Coil off the main
 * thread and shows either a before/after comparison or a single static image. The load is tied to
 * the window, so attaching restarts it and detaching cancels it. Each setData cancels the previous
 * load, so a late result for an earlier item cannot overwrite the new one. Clicks forward the card
 * last passed to setData and do nothing before the first call.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.singlecard

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import coil.imageLoader
import coil.request.ImageRequest

import databinding.ViewFeedItemSingleCardBinding

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.ViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.getStringByName

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import viewutils.conceal
import viewutils.hide
import viewutils.reveal
import viewutils.show

class SingleCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding: ViewFeedItemSingleCardBinding =
        ViewFeedItemSingleCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * SupervisorJob keeps one failed load from cancelling the scope for later loads, and
     * Main.immediate brings each load back to the main thread after withContext so the views can
     * be touched.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds at most one running load. Attach and setData replace it, and detach clears it.
     */
    private var loadingJob: Job? = null

    /**
     * Only setData assigns this, and startLoadingImages reads it when it runs, not when it is
     * launched.
     */
    var singleCard: HomePageData.SectionItem.SingleCard? = null
        private set

    var clickListener: ((HomePageData.SectionItem.SingleCard) -> Unit)? = null

    init {
        binding.root.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.root.context, R.animator.feed_item_card_state_list_animator
        )
        binding.root.setOnClickListener {
            singleCard?.let { data -> clickListener?.invoke(data) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detach cancelled any earlier load, so reattaching starts it again. If setData has not
        // been called yet, singleCard is null and the launched job returns at once.
        loadingJob?.cancel()
        loadingJob = scope.launch { startLoadingImages() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

    fun setData(data: HomePageData.SectionItem.SingleCard) {
        singleCard = data
        val subtitle = context.getStringByName(data.textResourceId)
        // A missing string resource yields null, so the title falls back to the default name.
        binding.textViewTitle.text = subtitle ?: data.textDefaultName
        if(data.isBadgeEnabled == true){
            val title = context.getStringByName(data.badgeResourceId) ?: data.badgeDefaultName
            binding.textViewBadge.text = title
            // An enabled badge still stays hidden when both the resource and the default name give
            // null or empty text.
            if(title.isNullOrEmpty()) binding.textViewBadge.hide() else binding.textViewBadge.reveal()
        } else {
            binding.textViewBadge.hide()
        }

        // A null isUnlocked counts as locked. For example, isPro = true with isUnlocked = null
        // shows the marker, while isPro = null never does.
        if (data.isPro == true && data.isUnlocked != true) {
            binding.layoutProBadge.show()
        } else {
            binding.layoutProBadge.conceal()
        }
        loadingJob?.cancel()
        loadingJob = scope.launch { startLoadingImages() }
    }

    // Shows a before/after comparison when an original image exists, otherwise a single static image.
    private suspend fun startLoadingImages() {
        singleCard?.let { data ->
            val originalUrl = data.originalImageUrl
            val imageUrl = data.imageUrl
            if (!originalUrl.isNullOrEmpty()) loadBeforeAfterImage(originalUrl, imageUrl)
            else  loadSingleStaticImage(imageUrl)
        }
    }

    /**
     * Both bitmaps load one after another, not in parallel. Each is null when Coil's result is not
     * a BitmapDrawable, for example on a failed request.
     */
    private suspend fun loadBeforeAfterImage(beforeImageUrl: String, afterImageUrl: String) {

        val beforeImageBitmap = withContext(Dispatchers.IO) {
            val imageLoader = context.imageLoader
            // allowHardware(false) asks Coil for software bitmaps, whose pixels can be read and
            // drawn by the comparison view.
            val request = ImageRequest.Builder(context)
                .data(beforeImageUrl)
                .crossfade(true)
                .allowHardware(false)
                .build()
            val result = imageLoader.execute(request).drawable
            (result as? BitmapDrawable)?.bitmap
        }

        val afterImageBitmap = withContext(Dispatchers.IO) {
            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context)
                .data(afterImageUrl)
                .crossfade(true)
                .allowHardware(false)
                .build()
            val result = imageLoader.execute(request).drawable
            (result as? BitmapDrawable)?.bitmap
        }

        binding.imageBeforeAfter.viewState =
            ViewState.SlideHalfAndContinueState(
                beforeImageBitmap = beforeImageBitmap,
                afterImageBitmap = afterImageBitmap,
                sleepTimeMillis = (1500..2000).random()
            )
        binding.imageBeforeAfter.show()
    }

    private suspend fun loadSingleStaticImage(imageUrl: String) {
        val resultDrawable = withContext(Dispatchers.IO) {
            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(true)
                .allowHardware(false)
                .build()
            imageLoader.execute(request).drawable
        }
        // A failed request gives a null drawable, which clears the static image.
        binding.imageBeforeAfter.hide()
        binding.imageStatic.setImageDrawable(resultDrawable)
    }

    companion object{
        /**
         * Zero means no default style attribute is applied.
         */
        const val DEFAULT_VALUE = 0
    }
}

/*
 * Shows one section-detail list entry. setData fills the texts and the pro state from a
 * SectionDetailItemViewState, stores it in itemData, and starts a coroutine. That coroutine loads
 * either a before/after bitmap pair into the BeforeAfterImageView or a single drawable into
 * badgeImage. onAttachedToWindow restarts the same load from the stored itemData, and
 * onDetachedFromWindow cancels it, so loadingJob holds at most one running load. Taps on the root
 * layout pass the stored item to clickListener; until setData runs, itemData is null and taps and
 * loads do nothing.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.BeforeAfterItemBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.BeforeAfterImageView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.ViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.getStringByName
import coil.Coil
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

class SectionDetailListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built by hand in init from the inflated children; its container is the inflated root layout,
     * not this FrameLayout.
     */
    private val binding: BeforeAfterItemBinding
    /** Internal so ViewClickListener can read it. */
    internal var itemData: SectionDetailItemViewState? = null
    /**
     * Holds the current image load; every start cancels the previous one first, so two loads never
     * race to set the images.
     */
    private var loadingJob: Job? = null
    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later launches still run;
     * Main.immediate starts at once when already on the main thread, and code after each
     * withContext resumes on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Receives the item of the stored itemData on a tap; while null, taps are ignored.
     */
    var clickListener: ((HomePageData.SectionItem.HorizontalList.HorizontalListItem) -> Unit)? = null

    init {
        // Inflate layout
        val view = LayoutInflater.from(context).inflate(R.layout.section_detail_list_item, this, false)
        // Inflated with attachToRoot false and then added explicitly, so the root ConstraintLayout
        // becomes this FrameLayout's child.
        addView(view)

        // Initialize binding manually; the first missing child view is reported by its resource name
        ComponentUtils.findChildViewById(R.id.cardViewItem, view) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cardViewItem)}")
        // The CardView lookup above is kept only as a presence check; each lookup fails fast,
        // naming the resource of the missing ID.
        val badgeImage = ComponentUtils.findChildViewById(R.id.imageView, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageView)}")
        val beforeAfterView = ComponentUtils.findChildViewById(R.id.imageViewBeforeAfter, view) as BeforeAfterImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageViewBeforeAfter)}")
        val layoutProBadge = ComponentUtils.findChildViewById(R.id.layoutProBadge, view) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.layoutProBadge)}")
        val titleText = ComponentUtils.findChildViewById(R.id.textViewBadge, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewBadge)}")
        val subtitleText = ComponentUtils.findChildViewById(R.id.textViewTitle, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewTitle)}")

        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        val container = view as ConstraintLayout
        binding = BeforeAfterItemBinding(
            container,
            badgeImage,
            beforeAfterView,
            layoutProBadge,
            titleText,
            subtitleText,
        )

        // The press-state animator is set on the root, the same view that receives the click
        // listener below.
        container.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            container.context,
            R.animator.feed_item_card_state_list_animator
        )
        // itemData is read at tap time, so a click reflects the latest setData; with no data or no
        // listener nothing happens.
        container.setOnClickListener {
            itemData?.let { clickListener?.invoke(it.item) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching reruns the load for the stored data, because detaching cancelled any load
        // that had not finished.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            itemData?.let {
                val item = it.item
                val originalImageUrl = item.originalImageUrl
                // A non-empty originalImageUrl selects the before/after pair with imageUrl as the
                // after image; a null or empty one falls back to imageUrl alone.
                if (
                    !originalImageUrl.isNullOrEmpty()
                ) {
                    loadBeforeAfterImage(
                        beforeImageUrl = originalImageUrl,
                        afterImageUrl = item.imageUrl,
                    )
                } else {
                    loadSingleStaticImage(
                        imageUrl = item.imageUrl,
                    )
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the coroutine at its next suspension, so a detached view gets no late
        // image; null marks that nothing is running.
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * Must run on the main thread, since it sets view text and launches on the main scope.
     */
    fun setData(data: SectionDetailItemViewState) {
        itemData = data
        with(binding) {
            val item = data.item
            // Texts (localized)
            subtitleText.text =
                context.getStringByName(item.textResourceId) ?: item.textDefaultName
            // Badge
            if (item.isBadgeEnabled == true) {
                titleText.text =
                    context.getStringByName(item.badgeResourceId) ?: item.badgeDefaultName
                // An enabled badge whose text resolves to null or empty is removed rather than
                // shown blank.
                if (titleText.text.isNullOrEmpty())
                    titleText.gone()
                else
                    titleText.show()
            } else {
                titleText.gone()
            }

            // container is the root layout from the binding; it is made visible only when isPro is
            // true and the user is not pro, for example isPro true with isUserPro false, and a
            // null isPro counts as false.
            if (item.isPro == true && !data.isUserPro)
                container.visible()
            else
                container.hide()

            // This is the same load as onAttachedToWindow; cancelling first keeps an unfinished
            // load for earlier data from setting its images after the new data.
            loadingJob?.cancel()
            loadingJob = scope.launch {
                itemData?.let {
                    val item = it.item
                    val originalImageUrl = item.originalImageUrl
                    if (
                        !originalImageUrl.isNullOrEmpty()
                    ) {
                        loadBeforeAfterImage(
                            beforeImageUrl = originalImageUrl,
                            afterImageUrl = item.imageUrl,
                        )
                    } else {
                        loadSingleStaticImage(
                            imageUrl = item.imageUrl
                        )
                    }
                }
            }
        }
    }

    /**
     * Loads the two bitmaps one after the other, not in parallel, then sets both on the
     * BeforeAfterImageView together.
     */
    private suspend fun loadBeforeAfterImage(beforeImageUrl: String, afterImageUrl: String) {
        // allowHardware(false) asks Coil for a software bitmap; a failed load or a drawable that
        // is not a BitmapDrawable yields null, which is passed on unchanged.
        val beforeImage: Bitmap? = withContext(Dispatchers.IO) {
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(beforeImageUrl)
                .crossfade(true)
                .allowHardware(false)
                .build()
            (imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
        }

        val afterImage: Bitmap? = withContext(Dispatchers.IO) {
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(afterImageUrl)
                .crossfade(true)
                .allowHardware(false)
                .build()
            (imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
        }

        with(binding){
            // The third argument is a random integer from 1500 to 2000 inclusive, for example
            // 1732, drawn anew on each load.
            beforeAfterView.viewState = ViewState.SlideHalfAndContinueState(
                beforeImage,
                afterImage,
                (1500..2000).random(),
            )
            beforeAfterView.show()
        }
    }

    /**
     * Used when there is no original image: it hides the before/after view and shows the drawable
     * in badgeImage instead.
     */
    private suspend fun loadSingleStaticImage(imageUrl: String) {

        val drawable: Drawable? = withContext(Dispatchers.IO) {
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(true)
                .allowHardware(false)
                .build()
            // A failed request yields its error drawable, or null when none is set, and null
            // clears badgeImage.
            imageLoader.execute(request).drawable
        }
        binding.beforeAfterView.hide()
        binding.badgeImage.setImageDrawable(drawable)
    }
}

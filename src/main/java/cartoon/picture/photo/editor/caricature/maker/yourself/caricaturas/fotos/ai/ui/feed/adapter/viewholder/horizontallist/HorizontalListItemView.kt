/*
 * A FrameLayout that shows one item of a horizontal feed list. It fills in the title, badge and
 * crown from the bound item and loads the item's pictures with Coil on a main-thread coroutine
 * scope. When the item has an original image URL, it decodes before and after bitmaps and hands
 * them to a before/after view as a sliding state; otherwise it loads a single drawable. Both
 * setData and onAttachedToWindow start a load, and each first cancels the job kept in
 * imageLoadJob; detaching cancels it too. Clicks on the root pass the currently bound item to
 * clickListener.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList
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

import app.databinding2.FeedItemBinding

import viewutils.hide
import viewutils.hideView
import viewutils.show
import viewutils.showView

// Looks up a required child view of the inflated layout and fails if it is missing
private inline fun <reified T : View> View.findRequiredView(id: Int): T =
    ComponentUtils.findChildViewById(id, this) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

class HorizontalListItemView @kotlin.jvm.JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding: FeedItemBinding
    // SupervisorJob keeps one failed load from cancelling the scope, so later loads can still
    // launch. Main.immediate runs the launched block at once when the caller is already on the
    // main thread.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    // Holds the single active load. Each restart cancels it first, so a slower load for an older
    // item cannot overwrite the views after a newer item is bound.
    private var imageLoadJob: Job? = null

    // Stays null until setData runs; while it is null, clicks and attach-time loads do nothing.
    private var data: HorizontalList.HorizontalListItem? = null
    var clickListener: ((HorizontalList.HorizontalListItem) -> Unit)? = null
    init {
        // Inflate the layout
        val view = LayoutInflater.from(context).inflate(R.layout.view_feed_item_horizontal_list_item, this, false)
        // The layout is inflated with attachToRoot set to false and then added here explicitly as
        // this view's only child.
        addView(view)
        // Look up the required child views
        view.findRequiredView<CardView>(R.id.cardView)
        val beforeAfterImage = view.findRequiredView<BeforeAfterImageView>(R.id.imageViewBeforeAfter)
        val staticImage = view.findRequiredView<AppCompatImageView>(R.id.imageViewStatic)
        view.findRequiredView<AppCompatImageView>(R.id.imgCrown)
        val badgeContainer = view.findRequiredView<FrameLayout>(R.id.layoutProBadge)
        val badgeText = view.findRequiredView<AppCompatTextView>(R.id.textViewBadge)
        val titleText = view.findRequiredView<AppCompatTextView>(R.id.textViewTitle)
        // Assumes the layout's root is a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        binding = FeedItemBinding(badgeContainer, staticImage, badgeText, titleText, root, beforeAfterImage)
        root.apply {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(
                root.context,
                R.animator.feed_item_card_state_list_animator
            )
            // The item is read when the click happens, so the listener always receives the item
            // most recently passed to setData.
            setOnClickListener {
                data?.let {
                    clickListener?.invoke(it)
                }
            }
        }
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restart image loading when the view is attached
        imageLoadJob?.cancel()
        // A view that is detached and reattached restarts its load here. When no item is bound
        // yet, the job finishes without doing anything.
        imageLoadJob = scope.launch {
            data?.let { item ->
                if (!item.originalImageUrl.isNullOrEmpty()) {
                    // The isNullOrEmpty check above smart-casts originalImageUrl to a non-null
                    // String.
                    val beforeImage: String = item.originalImageUrl
                    val afterImage = item.imageUrl
                    loadBeforeAfterImage(beforeImage, afterImage)
                } else {
                    loadSingleStaticImage(item.imageUrl)
                }
            }
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancel any ongoing image loading to save resources
        imageLoadJob?.cancel()
        imageLoadJob = null
    }
    private suspend fun loadDrawable(imageUrl: String): Drawable? {
        val imageLoader = Coil.imageLoader(context)
        val builder = ImageRequest.Builder(context)
            .data(imageUrl)
        builder.crossfade(true)
        // Disabling hardware bitmaps makes the decoded result an ordinary Bitmap that loadBitmap
        // can pass on.
        val request = builder
            .allowHardware(false)
            .build()

        val result = imageLoader.execute(request)
        return result.drawable
    }

    private suspend fun loadBitmap(imageUrl: String): Bitmap? {
        val drawable = loadDrawable(imageUrl)
        // Any drawable that is not a BitmapDrawable, including a null result, yields null here.
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            null
        }
    }

    private suspend fun loadBeforeAfterImage(beforeImage: String, afterImage: String) {

        // The two bitmaps load one after the other, so the after image starts only once the before
        // image finishes. Either bitmap may be null and is passed through as is.
        val beforeBitmap: Bitmap? = withContext(Dispatchers.IO) {
            loadBitmap(beforeImage)
        }
        val afterBitmap: Bitmap? = withContext(Dispatchers.IO) {
            loadBitmap(afterImage)
        }
        val viewState = ViewState.SlideHalfAndContinueState(
            beforeImageBitmap = beforeBitmap,
            afterImageBitmap = afterBitmap,
            sleepTimeMillis = (1500..2000).random()
        )
        // withContext returns to the launching dispatcher, so this view update runs on the main
        // thread.
        binding.beforeAfterImage.viewState = viewState
        binding.beforeAfterImage.show()
    }
    private suspend fun loadSingleStaticImage(imageUrl: String) {
        val drawable = withContext(Dispatchers.IO) {
            loadDrawable(imageUrl = imageUrl)
        }
        // The before/after view is hidden first, and then the drawable is set; a null drawable
        // clears the image.
        binding.beforeAfterImage.hide()
        binding.badgeIcon.setImageDrawable(drawable)
    }

    fun setData(data: HorizontalList.HorizontalListItem, isUserPro: Boolean) {
        this.data = data

        // Bind title text - use resource ID if available, otherwise default text
        val textContent = context.getStringByName(data.textResourceId) ?: data.textDefaultName
        binding.subtitleView.text = textContent

        // Bind badge text from HorizontalListItem
        val shouldShowBadge = data.isBadgeEnabled == true
        if (shouldShowBadge) {
            // Try to resolve the text resource ID first
            val badgeText = context.getStringByName(data.badgeResourceId)
                ?: data.badgeDefaultName // Fall back to default name if resource lookup fails

            binding.titleView.text = badgeText
            if (badgeText.isNullOrEmpty()) {
                binding.titleView.hide()
            } else {
                binding.titleView.show()
            }
        } else {
            binding.titleView.hide()
        }

        // The crown shows only for a pro item seen by a non-pro user. For example, isPro true with
        // isUserPro false shows it; isUserPro true, or isPro null, hides it.
        val shouldShowCrown = data.isPro == true && !isUserPro

        if (shouldShowCrown) {
            binding.frameContainer.showView()
        } else {
            binding.frameContainer.hideView()
        }

        imageLoadJob?.cancel()

        // Start image loading as soon as data is set
        imageLoadJob = scope.launch {
            // The property is read rather than the parameter, so the job always loads whichever
            // item is bound when it runs.
            this@HorizontalListItemView.data?.let { item ->
                if (!item.originalImageUrl.isNullOrEmpty()) {
                    loadBeforeAfterImage(item.originalImageUrl, item.imageUrl)

                } else {
                    loadSingleStaticImage(item.imageUrl)
                }
            }
        }
    }
}

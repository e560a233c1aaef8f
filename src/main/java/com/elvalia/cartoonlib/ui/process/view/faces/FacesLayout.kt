/*
 * A mirrored, initially transparent FrameLayout whose face rows scroll together. It starts three
 * background sources, zips their results and passes the combined value on the main thread to
 * FacesLayoutSetup. One shared scroll listener copies each row's scroll delta to every other row
 * in recyclerViews. The set starts empty, and this class only reads it. On detach, the auto-scroll
 * handler and the row listeners are cleared.
 */
package com.elvalia.cartoonlib.ui.process.view.faces

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.collection.FaceRowsZipper
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MapMerger
import cartoonlib.R
import com.applovin.impl.SecondFaceRowSource
import com.applovin.impl.FirstFaceRowSource
import databinding.FacesLayoutBinding
import face.layout.AutoScrollHelper
import face.layout.FacesLayoutSetup
import face.layout.FacesLayoutTouchListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class FacesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    context, attrs, defStyle
) {

    val binding: FacesLayoutBinding
    /**
     * A HashSet holds each row once, but its iteration order is unspecified.
     */
    val recyclerViews: HashSet<RecyclerView>
    val scrollListener: RecyclerView.OnScrollListener
    val scrollHelper: AutoScrollHelper

    @SuppressLint("ClickableViewAccessibility")
    val touchHelper: FacesLayoutTouchListener

    init {
        // Inflate content.
        binding = FacesLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // Three sources, each subscribed on the same scheduler, zipped into one result.
        val scheduler = Schedulers.computation()
        val firstSource = Single.create(FirstFaceRowSource(3)).subscribeOn(scheduler)
        val secondSource = Single.create(SecondFaceRowSource()).subscribeOn(scheduler)
        val thirdSource = Single.create(MapMerger()).subscribeOn(scheduler)
        // zip emits once, after all three sources succeed; if any source fails, the error goes to
        // the subscriber instead.
        val combined = Single.zip(firstSource, secondSource, thirdSource, FaceRowsZipper())

        recyclerViews = HashSet()

        // Scrolls every other row by the same amount without echoing the scroll back.
        scrollListener = object : RecyclerView.OnScrollListener() {
            // scrollBy reports onScrolled synchronously. If row A scrolls by dx=12, rows B and C
            // each get scrollBy(12, 0) while detached from this listener, so their callbacks never
            // push A again. The scrolled row keeps its listener throughout.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                for (view in recyclerViews) {
                    if (view != recyclerView) {
                        view.removeOnScrollListener(this)
                    }
                }
                for (view in recyclerViews) {
                    if (view != recyclerView) {
                        view.scrollBy(dx, dy)
                    }
                }
                for (view in recyclerViews) {
                    if (view != recyclerView) {
                        view.addOnScrollListener(this)
                    }
                }
            }
        }

        scrollHelper =
            AutoScrollHelper(resources.getInteger(R.integer.cartoonlib_faces_layout_scroll_by))
        touchHelper = FacesLayoutTouchListener(this)

        // A scaleX of -1 mirrors the whole layout horizontally. The alpha of 0 keeps it invisible
        // until something else changes it.
        scaleX = -1.0f
        alpha = 0.0f

        // Each source keeps its own computation scheduler, because the inner subscribeOn wins; the
        // io scheduler only covers subscribing to the zip. Results are delivered on the main
        // thread.
        combined
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FacesLayoutSetup(this))
    }

    override fun onDetachedFromWindow() {
        // Passing null removes every pending callback and message, so no auto-scroll step runs
        // after detach.
        scrollHelper.handler.removeCallbacksAndMessages(null)
        scrollHelper.recyclerView = null
        // This removes all scroll listeners from each row, including any added outside this class.
        recyclerViews.forEach { it.clearOnScrollListeners() }
        super.onDetachedFromWindow()
    }
}

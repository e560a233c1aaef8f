/*
 * Builds six horizontally scrolling face rows in a FacesLayout when it receives FaceLayoutData,
 * and also acts as an RxJava predicate that forwards to a function target. In accept, each of the
 * three rows gets one normal and one cartoon adapter with a shared item size. The cartoon rows are
 * narrowed to half the screen width, and both second-row views get a leading space. Each adapter
 * is filled with its row's list before it is attached. After that, all six RecyclerViews are added
 * to the layout's list, scrolled to the initial offset, given the layout's scroll and touch
 * listeners, and a TaskRunnable is posted.
 */
package face.layout

import android.content.res.Resources

import app.recycler.LeadingSpaceDecoration
import com.elvalia.cartoonlib.R.integer as IntegerRes

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.invokeChecked

import com.elvalia.cartoonlib.ui.process.view.faces.FaceDisplayType
import com.elvalia.cartoonlib.ui.process.view.faces.FacesLayout

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import runnables.TaskRunnable

class FacesLayoutSetup(val target: Any) :
    Consumer<FaceLayoutData>,
    Predicate<Any?> {

    /**
     * Each item takes a third of 52% of the screen height.
     * We add 6 recyclerView to our view.
     */
    override fun accept(t: FaceLayoutData?) {
        // accept needs the target to be a FacesLayout; test casts the same target to a function
        // instead.
        val facesLayout = target as FacesLayout

        // Three items fill 52% of the screen height; a 2000 px tall screen gives about 346.67 px
        // per item.
        val itemSize = (Resources.getSystem().displayMetrics.heightPixels * 0.52f) / 3f

        val firstRowNormalAdapter =
            FaceItemAdapter(FaceAdapterConfig(FaceDisplayType.NORMAL), itemSize)
        val firstRowCartoonAdapter =
            FaceItemAdapter(FaceAdapterConfig(FaceDisplayType.CARTOON), itemSize)

        val secondRowNormalAdapter =
            FaceItemAdapter(FaceAdapterConfig(FaceDisplayType.NORMAL), itemSize)
        val secondRowCartoonAdapter =
            FaceItemAdapter(FaceAdapterConfig(FaceDisplayType.CARTOON), itemSize)

        val thirdRowNormalAdapter =
            FaceItemAdapter(FaceAdapterConfig(FaceDisplayType.NORMAL), itemSize)
        val thirdRowCartoonAdapter =
            FaceItemAdapter(FaceAdapterConfig(FaceDisplayType.CARTOON), itemSize)

        val binding = facesLayout.binding

        //add margin only to even rows
        val segment = itemSize * 0.85f / 2f
        // With a 346.67 px item, the leading space is about 147.33 px, or 85% of half an item, and
        // only the second-row views receive it.
        binding.secondRowNormal.addItemDecoration(LeadingSpaceDecoration(segment))
        binding.secondRowCartoon.addItemDecoration(LeadingSpaceDecoration(segment))

        //cartoon rows take half of the screen width
        val cartoonLayoutParameters =
            (Resources.getSystem().displayMetrics.widthPixels / 2f).toInt()

        // On a 1080 px wide screen, each cartoon row is set to 540 px wide.
        binding.firstRowCartoon.layoutParams =
            binding.firstRowCartoon.layoutParams.apply {
                width = cartoonLayoutParameters
            }

        binding.secondRowCartoon.layoutParams =
            binding.secondRowCartoon.layoutParams.apply {
                width = cartoonLayoutParameters
            }

        binding.thirdRowCartoon.layoutParams =
            binding.thirdRowCartoon.layoutParams.apply {
                width = cartoonLayoutParameters
            }

        // Asks for a new layout pass so the changed row widths take effect.
        facesLayout.requestLayout()

        // A null FaceLayoutData fails here with a NullPointerException, before any adapter is
        // attached.
        firstRowNormalAdapter.setItems(t!!.firstRow)
        // Both adapters of a row get the same list, so each FaceViewState object is bound by two
        // adapters and keeps whichever config and scale were applied last.
        firstRowCartoonAdapter.setItems(t.firstRow)

        secondRowNormalAdapter.setItems(t.secondRow)
        secondRowCartoonAdapter.setItems(t.secondRow)

        thirdRowNormalAdapter.setItems(t.thirdRow)
        thirdRowCartoonAdapter.setItems(t.thirdRow)

        // Each adapter is attached only after its items are set, so the first layout already sees
        // the full looping count.
        binding.firstRowNormal.adapter = firstRowNormalAdapter
        binding.firstRowCartoon.adapter = firstRowCartoonAdapter

        binding.secondRowNormal.adapter = secondRowNormalAdapter
        binding.secondRowCartoon.adapter = secondRowCartoonAdapter

        binding.thirdRowNormal.adapter = thirdRowNormalAdapter
        binding.thirdRowCartoon.adapter = thirdRowCartoonAdapter

        //keep track of the recycler views
        facesLayout.recyclerViews.apply {
            // The list order runs row by row, normal view before cartoon view, and the loops below
            // walk it in that order.
            add(binding.firstRowNormal)
            add(binding.firstRowCartoon)
            add(binding.secondRowNormal)
            add(binding.secondRowCartoon)
            add(binding.thirdRowNormal)
            add(binding.thirdRowCartoon)
        }

        //Set initial scroll position
        val initialScrolledNumber =
            facesLayout.resources.getInteger(IntegerRes.cartoonlib_faces_layout_initial_scroll)

        // Every row is shifted horizontally by the same resource-defined number of pixels.
        facesLayout.recyclerViews.forEach {
            it.scrollBy(initialScrolledNumber, 0)
        }

        //Add scroll listener
        facesLayout.recyclerViews.forEach {
            // All six views share one scroll listener instance and one touch listener instance
            // from the layout.
            it.addOnScrollListener(facesLayout.scrollListener)
        }

        //Add touch listener
        facesLayout.recyclerViews.forEach {
            it.setOnTouchListener(facesLayout.touchHelper)
        }

        // The runnable is queued on the view's message queue, so it runs after this method and the
        // requested layout have been handled.
        facesLayout.post(TaskRunnable(facesLayout, 1))
    }

    override fun test(p0: Any): Boolean {
        // The target is cast to a one-argument function and called through invokeChecked with p0.
        // A non-Boolean result fails the cast with a ClassCastException.
        return invokeChecked(
            target as Function1<Any?, Any?>,
            "\$tmp0",
            p0,
            "p0",
            p0
        ) as Boolean
    }
}

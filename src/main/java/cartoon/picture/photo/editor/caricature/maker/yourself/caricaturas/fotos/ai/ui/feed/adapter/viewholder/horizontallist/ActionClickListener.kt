/*
 * Runs the click handler picked by an integer action code against a loosely typed target. For
 * action 1 it logs an eraserOpen event with no parameters and builds eraser screen arguments from
 * the edit fragment's bitmap view model. It then pushes a new EraserFragment into the child
 * fragment manager of the parent ToonAppFragment.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist

import android.os.Bundle
import app.resources.ResourceIds
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.edit.EditFragment
import com.elvalia.cartoonlib.ui.eraser.EraserFragment
import com.elvalia.cartoonlib.ui.eraser.EraserFragmentData
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * action 1 needs an EditFragment target, or the click throws ClassCastException; other actions do
 * nothing.
 */
class ActionClickListener(
    private val target: kotlin.Any,
    private val action: kotlin.Int
) :
    android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (action) {
            1 -> {
                target as EditFragment
                EventBox.logEvent(
                    "eraserOpen", *`kotlin`.arrayOf<`kotlin`.Pair<`kotlin`.String, `kotlin`.Any>>(
                    )
                )

                // The parent fragment must be a ToonAppFragment; the cast throws if the edit
                // screen is hosted anywhere else.
                val fraMng = target.parentFragment as ToonAppFragment
                // Bundles the cartoon file path, edit type, watermark data and the current eraser
                // data, so the eraser screen receives the present edit state.
                val data = EraserFragmentData(
                    target.bitmapViewModel.fragmentData.cartoonFilePath,
                    target.bitmapViewModel.fragmentData.toonAppData.editType,
                    target.bitmapViewModel.fragmentData.toonAppData.watermarkData,
                    target.bitmapViewModel.eraserResult.eraserData
                )

                val fra = EraserFragment()
                fra.arguments = Bundle().apply {
                    putParcelable("EraserFragmentBundle", data)
                }
                // The last child fragment is taken as the screen to hide; when the child manager
                // holds no fragments, the click adds nothing.
                val frag = fraMng.childFragmentManager.fragments.lastOrNull()
                if (frag != null) {
                    // Adds rather than replaces, hiding the previous screen and recording the step
                    // on the back stack under the new fragment's tag, so going back shows the
                    // hidden screen again; commitAllowingStateLoss lets the commit run even after
                    // state has been saved.
                    fraMng.childFragmentManager
                        .beginTransaction()
                        .add(
                            ResourceIds.toonAppFrgContainer,
                            fra,
                            ToonAppFragment.fragmentTag(fra)
                        )
                        .hide(frag)
                        .addToBackStack(ToonAppFragment.fragmentTag(fra))
                        .commitAllowingStateLoss()
                }
            }
        }
    }
}

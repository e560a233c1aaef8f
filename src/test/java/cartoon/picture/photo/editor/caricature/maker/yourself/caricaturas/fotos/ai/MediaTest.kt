package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.singlecard.SingleCardView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import com.elvalia.cartoonlib.ui.ToonAppFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaTest {

    private fun View.find(type: Class<*>): View? =
        if (type.isInstance(this)) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(type) }

    private fun waitFor(condition: () -> Boolean) {
        repeat(40) { if (condition()) return; AppRun.idle(); Thread.sleep(50) }
        assertTrue(condition())
    }

    /** The feed, then a tap on a feed card: media selection opens. */
    private fun openSelection(tap: (View) -> Unit): ContainerActivity {
        val container = AppRun.startToFeed()
        tap(container.getCurrentFragment()!!.requireView())
        AppRun.idle(2)
        assertTrue("${container.getCurrentFragment()} ${shadowOf(container).peekNextStartedActivity()}", container.getCurrentFragment() is MediaSelectionFragment)
        return container
    }

    /** Picks the first photo of the gallery grid. */
    private fun pickFirstPhoto(container: ContainerActivity) {
        val grid = container.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        waitFor { grid.layoutManager?.findViewByPosition(0) != null }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()
    }

    @Test
    fun photoFromMediaStoreGoesToCartoon() {
        MediaStoreProvider.withPhoto()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val container = openSelection { it.find(SingleCardView::class.java)!!.performClick() }
        pickFirstPhoto(container)
        waitFor { container.getCurrentFragment() is ToonAppFragment }
    }

    @Test
    fun photoFromMediaStoreGoesToArtisan() {
        MediaStoreProvider.withPhoto()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val container = openSelection { it.findViewById<View>(R.id.cardViewSecond).performClick() }
        pickFirstPhoto(container)
        waitFor { container.getCurrentFragment() is ArtisanEditFragment }
    }
}

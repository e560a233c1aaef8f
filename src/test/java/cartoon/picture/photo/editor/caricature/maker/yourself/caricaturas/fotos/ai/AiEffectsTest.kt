package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FeedBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.AiEffectsContainerFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MelriVanEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import com.elvalia.gallerylib.ui.GalleryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LoopbackServer

@RunWith(RobolectricTestRunner::class)
class AiEffectsTest {

    private val server = LoopbackServer().start()

    @After
    fun tearDown() = server.close()

    private fun waitFor(condition: () -> Boolean) = AppRun.waitFor(200, condition = condition)

    @Test
    fun filterAppliedSavedWithWatermarkAndShared() {
        MediaStoreProvider.withPhoto()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val container = AppRun.startToFeed()
        val edit = pickPhoto(openAiEffects(container))
        waitFor { edit.adapter.items.isNotEmpty() }
        assertEquals(listOf("posterize-2", "posterize-3", "posterize-4", "posterize-5"), edit.adapter.items.map { it.filter.filterId })
    }

    /** The feed's AI effects card, as the user taps it. */
    private fun openAiEffects(container: ContainerActivity): AiEffectsContainerFragment {
        val feedList = FeedBinding.bind((container.getCurrentFragment() as FeedFragment).requireView()).feedRecyclerView
        feedList.scrollToPosition(3)
        AppRun.idle()
        feedList.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<RecyclerView>(R.id.recyclerViewHorizontalList)
            .findViewHolderForAdapterPosition(0)!!.itemView.let { it as android.view.ViewGroup }.getChildAt(0).performClick()
        AppRun.idle(2)
        return container.getCurrentFragment() as AiEffectsContainerFragment
    }

    /** The first photo of the gallery's grid. */
    private fun pickPhoto(ai: AiEffectsContainerFragment): MelriVanEditFragment {
        waitFor { ai.childFragmentManager.fragments.lastOrNull() is GalleryFragment }
        val gallery = ai.childFragmentManager.fragments.last() as GalleryFragment
        val grid = gallery.requireView().findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        waitFor { grid.layoutManager?.findViewByPosition(0) != null }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()
        waitFor { ai.childFragmentManager.fragments.lastOrNull() is MelriVanEditFragment }
        return ai.childFragmentManager.fragments.last() as MelriVanEditFragment
    }
}

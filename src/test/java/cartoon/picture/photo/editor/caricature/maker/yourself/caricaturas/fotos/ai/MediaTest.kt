/*
 * Takes the app from the feed's first card into media selection and checks three ways through it.
 * A photo in the media store can be picked from the grid, a camera capture can be returned, or,
 * with no storage permission, the permission-required view shows. Photos come from
 * MediaStoreProvider.withPhoto, and read permission is granted through the application's shadow
 * before the feed opens. Each test ends by polling until the expected screen or view state
 * appears. tearDown closes the test's server and takes the container activity through pause, stop
 * and destroy.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.databinding2.FeedBinding
import android.graphics.Bitmap
import android.graphics.RectF
import androidx.core.os.bundleOf
import com.elvalia.croprectlib.ImageCropRectFragment
import com.elvalia.croprectlib.data.CropRequest
import cropresult.CropResult
import org.junit.Assert.assertEquals
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import com.elvalia.cartoonlib.ui.ToonAppFragment
import org.junit.Assert.assertTrue
import org.junit.After
import server.LoopbackServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaTest {

    /**
     * Each test gets its own server, started as JUnit constructs the test instance and closed in
     * tearDown.
     */
    private val server = LoopbackServer().start()

    @After
    fun tearDown() {
        server.close()
        // The screens' work that outlives the test (the feed's notification prompt) ends with them
        AppRun.container.pause().stop().destroy()
    }

    /**
     * The same wait limit of 40 is used by every poll in this class.
     */
    private fun waitFor(condition: () -> Boolean) = AppRun.waitFor(40, condition = condition)

    /** The feed's first item (the caricature card), as laid out. */
    private fun firstCard(feed: View): View {
        val list = FeedBinding.bind(feed).feedRecyclerView
        // The first row has a view holder only after the list is laid out; the card is the first
        // child of that row's view.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        return (list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0)
    }

    /** The feed, then a tap on a feed card: media selection opens. */
    private fun openSelection(tap: (View) -> Unit): ContainerActivity {
        val container = AppRun.startToFeed()
        // The callback receives the feed's root view.
        tap(container.getCurrentFragment()!!.requireView())
        AppRun.idle(2)
        // The failure message names the current fragment and any activity started instead, to tell
        // a wrong screen from a launched one.
        assertTrue("${container.getCurrentFragment()} ${shadowOf(container).peekNextStartedActivity()}", container.getCurrentFragment() is MediaSelectionFragment)
        return container
    }

    /** Picks the first photo of the gallery grid. */
    private fun pickFirstPhoto(container: ContainerActivity) {
        // The grid is found by the gallery library's view id, and position 0 is clicked only once
        // it is laid out.
        val grid = container.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        waitFor { grid.layoutManager?.findViewByPosition(0) != null }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()
    }

    @Test
    fun photoFromMediaStoreGoesToCartoon() {
        MediaStoreProvider.withPhoto()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val container = openSelection { firstCard(it).performClick() }
        pickFirstPhoto(container)
        waitFor { container.getCurrentFragment() is ToonAppFragment }
    }

    @Test
    fun photoFromCameraGoesToCartoon() {
        MediaStoreProvider.withPhoto()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val container = openSelection { firstCard(it).performClick() }
        // The camera entry of the selection screen is expected to start an image-capture activity
        // for a result.
        container.getCurrentFragment()!!.requireView().findViewById<View>(res.R.id.layoutCamera).performClick()
        val capture = shadowOf(container).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The output location handed to the camera must be a content Uri.
        assertEquals(ContentResolver.SCHEME_CONTENT, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!.scheme)
        // The camera app writes its photo into the file the gallery created for it
        val photo = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        photo.outputStream().use { MediaStoreProvider.jpeg(it) }
        // The result carries RESULT_OK and an empty intent, so the app has to read the photo from
        // the output location it gave, not from returned data.
        shadowOf(container).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        waitFor { container.getCurrentFragment() is ToonAppFragment }
    }

    @Test
    fun deniedStorageShowsPermissionState() {
        // No permission is granted in this test, so selection must end in its permission-required
        // view.
        val container = openSelection { firstCard(it).performClick() }
        val required = container.getCurrentFragment()!!.requireView().findViewById<View>(res.R.id.permissionRequiredView)
        waitFor { required.visibility == View.VISIBLE }
    }
}

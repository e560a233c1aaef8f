/*
 * Drives the app under Robolectric from its feed to the prompts and dialogs it can show, and
 * checks what each one does. The covered paths are the notification-permission prompt, the rate
 * dialog on the Artisan share screen, an action bottom sheet, the cross-promotion card's dialog
 * and the forced-update screen. Each test opens the feed with AppRun.startToFeed and taps views
 * through their bindings. It then checks either the fragment that appears or the intent the
 * shadowed activity was asked to start. A LoopbackServer per class answers the app's network
 * calls, and remoteValue changes a Remote Config key on it, then fetches and activates before the
 * screen that reads the value opens.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.telephony.TelephonyManager
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FeedBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.BaseFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragmentData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.dialogslib.forceupdate.DialogslibForceUpdateActivity
import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecDialogFragment
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import com.elvalia.dialogslib.rate.RateConfigHolder
import com.elvalia.dialogslib.rate.RateDialogHelper
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import feed.FeedAdapter
import java.io.File
import kotlinx.coroutines.runBlocking
import lanvitec.LanviTecViewHolder
import net.elvalia.analyticslib.eventbox.internal.session.sessionCountKey
import net.elvalia.analyticslib.eventbox.internal.user.dataStore
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LoopbackServer

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    companion object {
        // The application fetches Remote Config as it is created, before a test's own @Before
        private val server = LoopbackServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()
    }

    /**
     * Read on each use rather than stored, because Robolectric builds a fresh application for
     * every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The rate config is read once per process: each test reads the remote value it sets. */
    @Before
    fun rateConfigUnread() {
        // The private rateConfigHolder field of the RateDialogHelper singleton holds a Lazy;
        // forcing it yields the holder, whose cached rateConfig is reset to null so the next read
        // takes the value the test has just fetched.
        val holder = RateDialogHelper::class.java.getDeclaredField("rateConfigHolder").apply { isAccessible = true }
        ((holder.get(RateDialogHelper) as Lazy<*>).value as RateConfigHolder).rateConfig = null
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
    }

    /**
     * Returns the first fragment of type T directly added to this manager, or null when there is
     * none; child fragments are not searched, so dialogs shown by a screen are looked up on that
     * screen's childFragmentManager.
     */
    private inline fun <reified T : Fragment> FragmentManager.find() = fragments.filterIsInstance<T>().firstOrNull()

    /** The share screen as the Artisan edit screen opens it once the result is saved. */
    private fun openShare(container: ContainerActivity): ArtisanShareFragment {
        // A real 40 x 30 JPEG goes to the cache directory so the share screen has a file to load;
        // the same width and height are passed in the share data.
        val file = File(container.cacheDir, "artisan_result.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        (container.getCurrentFragment() as BaseFragment).pushFragment(ArtisanShareFragment().apply {
            // The data goes under the argument key the share screen reads it from.
            arguments = bundleOf("KEY_BUNDLE_SHARE_FRAGMENT_DATA" to ArtisanShareFragmentData(file.path, 40, 30, 100, false))
        })
        // The cast on the next line fails the test if the push did not leave the share screen on
        // top by then.
        AppRun.idle(2)
        return container.getCurrentFragment() as ArtisanShareFragment
    }

    private fun remoteValue(key: String, value: String) {
        // The server's remoteConfig map is what the next fetch returns for this key.
        server.remoteConfig[key] = value
        // Fetch and activate run at once so the new value is active before the share screen reads
        // the rate config; the test waits for the task to complete rather than racing it.
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        AppRun.waitFor(100, "remote config fetch") { fetch.isComplete }
    }

    @Test
    fun notificationPromptAsksForThePermission() {
        // The user's first session (EventBox's session count lives on across this run's applications)
        runBlocking { app.dataStore.edit { it[sessionCountKey] = 1L } }
        // With a session count of 1, opening the feed is expected to put the notification prompt
        // in the container's own fragment manager.
        val container = AppRun.startToFeed()
        val prompt = container.supportFragmentManager.find<NotificationPermissionFragment>()!!
        // The prompt's action button must request exactly POST_NOTIFICATIONS, as recorded by the
        // activity's shadow.
        prompt.binding.actionButton.performClick()
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(container).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun rateDialogOnTheShareScreenOpensTheStore() {
        val container = AppRun.startToFeed()
        // Set after the feed opens but before the share screen, where the rate dialog is decided.
        remoteValue("rate_dialog_config", """{"showPercentage":100}""")
        val share = openShare(container)
        // The dialog can show up after the screen opens, so the test polls for it instead of
        // checking once.
        AppRun.waitFor(100, "rate dialog") { share.childFragmentManager.find<RateDialogFragment>() != null }
        val rate = share.childFragmentManager.find<RateDialogFragment>()!!
        rate.binding.btnRate.performClick()
        // The rate button must start a VIEW intent on the market scheme for this app's own
        // package.
        val store = shadowOf(container).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${container.packageName}", store.dataString)
    }

    @Test
    fun rateDialogStaysAwayWhereTheRemoteSettingSaysSo() {
        val container = AppRun.startToFeed()
        remoteValue("rate_dialog_config", """{"showPercentage":0}""")
        val share = openShare(container)
        // The check is made right after openShare, without waiting: with showPercentage 0 the
        // dialog must not be there.
        assertNull(share.childFragmentManager.find<RateDialogFragment>())
    }

    @Test
    fun remoteOverrideOfTheRateSettingApplies() {
        val container = AppRun.startToFeed()
        // The base value 0 is replaced by an override with empty conditions, which the test
        // expects to match every device, so the override's 100 applies and the dialog appears.
        remoteValue("rate_dialog_config", """{"showPercentage":0,"overrides":[{"id":"o1","conditions":{},"values":{"showPercentage":100}}]}""")
        val share = openShare(container)
        AppRun.waitFor(100, "rate dialog") { share.childFragmentManager.find<RateDialogFragment>() != null }
    }

    @Test
    fun actionSheetButtonsGiveTheirResult() {
        val container = AppRun.startToFeed()
        val manager = container.supportFragmentManager
        val results = mutableListOf<ActionBottomSheetResult>()
        // One listener collects every result delivered under "exit", the same key the sheet data
        // below carries, for both rounds of the loop.
        ActionBottomSheetDialog.registerResultListener("exit", manager, container) { results += it }
        for (primary in listOf(true, false)) {
            // The first round taps the primary button and the second the secondary; the same
            // string fills every text argument, as only the buttons are checked.
            val sheet = ActionBottomSheetDialog.create(
                ActionBottomSheetData("exit", R.string.feed_back, 0, R.string.feed_back, false, R.string.feed_back)
            )
            sheet.show(manager, null)
            // Idling after show lets the sheet's view and binding exist before a button is
            // touched; idling after the click lets the result reach the listener.
            AppRun.idle()
            (if (primary) sheet.binding.primaryButton else sheet.binding.secondaryButton).performClick()
            AppRun.idle()
        }
        // One result per tap, in tap order.
        assertEquals(listOf(ActionBottomSheetResult.PrimaryBtnClick, ActionBottomSheetResult.SecondaryBtnClick), results)
    }

    @Test
    fun crossPromoCardOpensItsStoreLink() {
        val container = AppRun.startToFeed()
        val feed = container.getCurrentFragment() as FeedFragment
        val list: RecyclerView = FeedBinding.bind(feed.requireView()).feedRecyclerView
        // The promo card's position is found by item type; if the feed has no LanviTec section,
        // the index is -1, no view holder is found and the cast below fails.
        val position = (list.adapter as FeedAdapter).items.indexOfFirst { it is HomePageData.SectionItem.LanviTec }
        // A RecyclerView has view holders only for laid-out positions, so the list is scrolled to
        // the card and idled before it is looked up; the click then goes to the card view's first
        // child, not the FrameLayout.
        list.scrollToPosition(position)
        AppRun.idle()
        val card = list.findViewHolderForAdapterPosition(position) as LanviTecViewHolder
        (card.view as FrameLayout).getChildAt(0).performClick()
        AppRun.idle()
        // The card opens its dialog in the feed's child fragment manager, and the dialog's install
        // button must start the Play Store app.
        feed.childFragmentManager.find<DialogslibLanviTecDialogFragment>()!!.binding.installButton.performClick()
        val store = shadowOf(container).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        // Only the prefix is fixed; the referrer that follows it is not checked.
        assertTrue(store.dataString!!.startsWith("market://details?id=com.lanvitec.example&referrer="))
    }

}

/** App check says this version must be updated. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    /**
     * Its own server is needed because minVersionCode must be set before any application of this
     * class starts; in DialogsTest's shared server it would put the update screen in every test
     * there.
     */
    companion object {
        private val server = LoopbackServer()

        /** Before the application starts its app check: no version of the app is new enough. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start().minVersionCode = Int.MAX_VALUE
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()
    }

    @Test
    fun forceUpdateScreenOpensAndItsButtonOpensTheStore() {
        val container = AppRun.startToFeed()
        val started = shadowOf(container)
        var next: Intent? = null
        // The update activity may start some time after the feed, so the started-activity queue is
        // polled; nextStartedActivity removes what it returns, so the first intent found is kept
        // in next instead of being lost to a later poll.
        AppRun.waitFor(60, "force update screen") {
            next = next ?: started.nextStartedActivity
            next?.component?.className == DialogslibForceUpdateActivity::class.java.name
        }
        // Robolectric does not launch the started activity, so it is built from the captured
        // intent and taken through setup.
        val update = Robolectric.buildActivity(DialogslibForceUpdateActivity::class.java, next).setup().get()
        update.findViewById<View>(com.elvalia.dialogslib.R.id.btnUpdateNow).performClick()
        // The update button must open this app's market page, read from the update activity's own
        // shadow.
        assertEquals("market://details?id=${container.packageName}", shadowOf(update).nextStartedActivity.dataString)
    }
}

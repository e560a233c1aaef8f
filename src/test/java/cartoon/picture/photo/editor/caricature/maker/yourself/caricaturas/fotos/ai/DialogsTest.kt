package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.content.Intent
import android.telephony.TelephonyManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FeedBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.dialogslib.forceupdate.DialogslibForceUpdateActivity
import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecDialogFragment
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import com.elvalia.dialogslib.rate.RateConfigHolder
import com.elvalia.dialogslib.rate.RateDialogHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import feed.FeedAdapter
import lanvitec.LanviTecViewHolder
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LoopbackServer

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private val server = LoopbackServer().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun close() = server.close()

    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            AppRun.idle()
            Thread.sleep(50)
        }
    }

    private inline fun <reified T : Fragment> FragmentManager.find() = fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun actionSheetButtonsGiveTheirResult() {
        val container = AppRun.startToFeed()
        val manager = container.supportFragmentManager
        val results = mutableListOf<ActionBottomSheetResult>()
        ActionBottomSheetDialog.registerResultListener("exit", manager, container) { results += it }
        for (primary in listOf(true, false)) {
            val sheet = ActionBottomSheetDialog.create(
                ActionBottomSheetData("exit", R.string.feed_back, 0, R.string.feed_back, false, R.string.feed_back)
            )
            sheet.show(manager, null)
            AppRun.idle()
            (if (primary) sheet.binding.primaryButton else sheet.binding.secondaryButton).performClick()
            AppRun.idle()
        }
        assertEquals(listOf(ActionBottomSheetResult.PrimaryBtnClick, ActionBottomSheetResult.SecondaryBtnClick), results)
    }

    @Test
    fun crossPromoCardOpensItsStoreLink() {
        val container = AppRun.startToFeed()
        val feed = container.getCurrentFragment() as FeedFragment
        val list: RecyclerView = FeedBinding.bind(feed.requireView()).feedRecyclerView
        val position = (list.adapter as FeedAdapter).items.indexOfFirst { it is HomePageData.SectionItem.LanviTec }
        list.scrollToPosition(position)
        AppRun.idle()
        val card = list.findViewHolderForAdapterPosition(position) as LanviTecViewHolder
        (card.view as FrameLayout).getChildAt(0).performClick()
        AppRun.idle()
        feed.childFragmentManager.find<DialogslibLanviTecDialogFragment>()!!.binding.installButton.performClick()
        val store = shadowOf(container).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertTrue(store.dataString!!.startsWith("market://details?id=com.lanvitec.example&referrer="))
    }

}

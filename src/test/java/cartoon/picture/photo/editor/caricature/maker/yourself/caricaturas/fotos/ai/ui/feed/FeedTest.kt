/*
 * Checks that each kind of feed card opens the right screen with the right request: single and
 * two-card rows open media selection with a flow type, a horizontal-list card opens AI effects,
 * see-all opens the section, and a pro item opens the paywall for a user without a subscription. A
 * new loopback server starts before the app in each test and closes after it. The helpers scroll a
 * row or list card into view before reading it, tap and let the app settle, and read the request
 * the new screen received from its arguments.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.AppRun
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.AiEffectsContainerFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.MelriVanContainerFragmentRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.SectionDetailFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.SectionDetailFragmentRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragmentBundle
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LoopbackServer

/** The feed from home_page.json: single card, two-card row, pro card, horizontal list, cross-promo card. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {

    /**
     * A fresh server per test, started before the app so the app's clients reach it from their
     * first call.
     */
    private lateinit var server: LoopbackServer
    private lateinit var container: ContainerActivity

    @Before
    fun start() {
        server = LoopbackServer().start()
        container = AppRun.startToFeed()
    }

    @After
    fun tearDown() = server.close()

    /** The feed's row at [position], laid out. */
    private fun row(position: Int): View {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and idled first; the !! fails the test if the row still is not there.
        val list = container.findViewById<RecyclerView>(R.id.recyclerViewFeed)
        list.scrollToPosition(position)
        AppRun.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The card at [position] of the horizontal list (row 3). */
    private fun listCard(position: Int): View {
        // Cards in row 3 are reached the same way; the click goes to the item view's first child,
        // not to the item view itself.
        val list = row(3).findViewById<RecyclerView>(R.id.recyclerViewHorizontalList)
        list.scrollToPosition(position)
        AppRun.idle()
        return (list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup).getChildAt(0)
    }

    /**
     * Returns performClick's result and gives the app time to open the next screen.
     */
    private fun tap(view: View) = view.performClick().also { AppRun.idle(2) }

    /**
     * The cast fails if anything other than media selection is showing. The result is null if the
     * bundle is missing under the key the fragment reads.
     */
    private fun openedFlow(): FlowType? =
        (container.getCurrentFragment() as MediaSelectionFragment).requireArguments()
            .getParcelable<MediaSelectionFragmentBundle>("KEY_FRAGMENT_BUNDLE")?.flowType

    /**
     * Each back returns to the feed, so the next row lookup searches the feed's list again.
     */
    private fun back() = container.onBackPressed().also { AppRun.idle(2) }

    @Test
    fun tapOnEachKindOfCardOpensItsFlow() {
        // The single card in row 0 opens the Crctr flow; the two cards of row 1 open Miletia and
        // Artisan.
        tap((row(0) as ViewGroup).getChildAt(0))
        assertEquals(FlowType.Crctr, openedFlow())
        back()
        tap(row(1).findViewById(R.id.cardViewFirst))
        assertEquals(FlowType.Miletia, openedFlow())
        back()
        tap(row(1).findViewById(R.id.cardViewSecond))
        assertEquals(FlowType.Artisan, openedFlow())
        back()
        // The first card of the list opens AI effects with its filter id, 1, preselected.
        tap(listCard(0))
        val effects = container.getCurrentFragment() as AiEffectsContainerFragment
        val request = effects.requireArguments()
            .getParcelable<MelriVanContainerFragmentRequest>("AI_EFFECT_CONTAINER_FRAGMENT_BUNDLE_REQUEST_KEY")
        assertEquals("1", request?.selectedFilterId)
    }

    @Test
    fun seeAllOpensTheSection() {
        // See-all on row 3 opens the section whose list id is list_effects.
        tap(row(3).findViewById(R.id.imageViewMore))
        val section = container.getCurrentFragment() as SectionDetailFragment
        val request = section.requireArguments().getParcelable<SectionDetailFragmentRequest>("BUNDLE_KEY_REQUEST")
        assertEquals("list_effects", request?.list?.id)
    }

    @Test
    fun proItemForNonProUserOpensThePaywall() {
        // The third list card is a pro item; for a user without a subscription it opens the
        // paywall, whose origin records the feed card and that card's deeplink.
        tap(listCard(2))
        val paywall = container.getCurrentFragment() as PaywallFragment
        val origin = paywall.requireArguments()
            .getParcelable<PurchaseFragmentBundle>("KEY_BUNDLE_PURCHASE_FRAGMENT")?.purchaseLaunchOrigin
        assertEquals(PurchaseLaunchOrigin.FeedCard(deeplink = "https://deeplink.example/cartoon_lib?type=profile_pic"), origin)
    }
}

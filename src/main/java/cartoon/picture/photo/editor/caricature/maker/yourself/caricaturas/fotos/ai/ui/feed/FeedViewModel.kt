/*
 * Builds the feed screen state from home page JSON and the user's subscription status, then
 * republishes it whenever that status changes. The JSON comes from remote config or, failing that,
 * a bundled asset, and is parsed by HomePageDataProvider. For pro users every item is marked
 * unlocked and ProCard items are dropped. A single coroutine does the initial load and the later
 * updates, and it shares one homePageData variable across them.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.dataprovider.HomePageDataProvider
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.dataprovider.HomePageJsonModule
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import com.elvalia.payboxlib.PayBoxInstance
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * appContext is used only to open the bundled asset when remote config gives no usable JSON.
 */
class FeedViewModel @Inject constructor(private val appContext: Context) : ViewModel() {

    private val mutableViewState =
        MutableLiveData<FeedFragmentViewState>()

    /**
     * Observers get a read-only view, and only this class writes mutableViewState.
     */
    val viewState: LiveData<FeedFragmentViewState> = mutableViewState

    private val mapper = HomePageJsonModule()
    private val homePageDataProvider = HomePageDataProvider(mapper)

    init {
        // viewModelScope cancels this coroutine, including the endless collection below, when the
        // ViewModel is cleared.
        viewModelScope.launch {
            // first() suspends until the subscription flow emits, then takes only that snapshot
            // for the initial build.
            val isSubs = PayBoxInstance.getDataFlow().first().isPro()
            var homePageData =
                homePageDataProvider.getHomePageData(
                    homePageJson = getHomePageJson(
                        "home_page",
                        "home_page.json"
                    )
                )
            // Each item, ProCard included, gets the pro flag before any filtering, so a non-pro
            // user sees every item locked.
            homePageData.items.forEach { it.isUnlocked = isSubs }
            if (isSubs) {
                // For example, items [A, ProCard, B] become [A, B].
                val filtered = homePageData.items.filterNot {
                    it is HomePageData.SectionItem.ProCard
                }
                homePageData = homePageData.copy(items = ArrayList(filtered))
            }
            mutableViewState.value =
                FeedFragmentViewState(
                    homePageData = homePageData,
                    isUserPro = isSubs,
                )
            // collectLatest receives the flow's current value again, so the first pass usually
            // rebuilds the same state that was just published.
            PayBoxInstance.getDataFlow().collectLatest { subscriptionData ->
                if (mutableViewState.value != null) {
                    homePageData.items.forEach { it.isUnlocked = subscriptionData.isPro() }
                    if (subscriptionData.isPro()) {
                        val filtered = homePageData.items.filterNot {
                            it is HomePageData.SectionItem.ProCard
                        }
                        homePageData = homePageData.copy(items = ArrayList(filtered))
                    }
                    mutableViewState.value =
                        FeedFragmentViewState(
                            homePageData = homePageData,
                            isUserPro = subscriptionData.isPro()
                        )
                }
            }
        }
    }

    // Prefers the remote config value and falls back to the bundled asset, or "" if that fails too.
    private suspend fun getHomePageJson(key: String, fileName: String): String {
        // Both a missing remote config holder and an empty value throw inside the try, which sends
        // them to the asset fallback.
        try {
            val remoteConfigDataSource = RemoteConfigHolder.remoteConfig
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            val homePageJson = remoteConfigDataSource.getString(key)
            if (homePageJson.isEmpty()) throw IllegalStateException("Home page is empty in remote data source.")
            return homePageJson
        } catch (e: Exception) {
            // If the asset cannot be read either, an empty string goes on to the provider.
            return try {
                appContext.assets.open(fileName).bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                ""
            }
        }
    }
}

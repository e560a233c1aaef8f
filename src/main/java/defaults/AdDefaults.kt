package defaults

import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode

/**
 * The ad formats the app shows unless the caller's AdSettings say otherwise.
 */
object AdDefaults {
    val appOpenMode = AdAppOpenMode.ON
    val interstitialMode = AdInterstitialMode.ON
    val rewardedInterstitialMode = AdRewardedInterstitialMode.ON
    val nativeMode = AdNativeMode.ON
    val bannerMode = AdBannerMode.ON
}

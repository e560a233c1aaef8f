package session

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import net.elvalia.analyticslib.eventbox.PriceProvider

/**
 * Gives EventBox the value of a pro success in USD: the remote config's ltv_in_usd.
 */
class SessionManager : PriceProvider {
    override fun getPrice(): Double? = RemoteConfigHolder.remoteConfig?.getLtvInUsd()
}

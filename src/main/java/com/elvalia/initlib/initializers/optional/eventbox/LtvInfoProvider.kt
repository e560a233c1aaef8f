package com.elvalia.initlib.initializers.optional.eventbox

import android.content.Context
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import net.elvalia.analyticslib.eventbox.PriceProvider

/**
 * The value of a purchase in USD, from the remote config's ltv_in_usd.
 */
class LtvInfoProvider(private val context: Context) : PriceProvider {
    override fun getPrice(): Double? = RemoteConfigHolder.remoteConfig?.getLtvInUsd()
}

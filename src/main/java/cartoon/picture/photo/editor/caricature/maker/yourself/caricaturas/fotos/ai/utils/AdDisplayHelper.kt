package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import androidx.fragment.app.FragmentActivity
import com.elvalia.adlib.AdManager

/**
 * Throws IllegalStateException when AdManager has no instance.
 */
fun FragmentActivity.showAd() {
    AdManager.instance?.showInterstitial(
        this,
        null,
    ) ?: run {
        throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
    }
}

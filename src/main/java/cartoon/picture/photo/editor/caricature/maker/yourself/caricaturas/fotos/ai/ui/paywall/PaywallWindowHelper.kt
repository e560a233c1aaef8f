package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/**
 * Paywalls draw behind a transparent navigation bar; the system's contrast scrim is turned off.
 */
object PaywallWindowHelper {
    @RequiresApi(Build.VERSION_CODES.Q)
    fun disableNavBarContrast(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}

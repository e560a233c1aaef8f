package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky

import com.elvalia.remoteconfiglib.RemoteConfigManager

/**
 * The remote config manager the RemoteConfig library installs at start-up.
 */
object RemoteConfigHolder {
    var remoteConfig: RemoteConfigManager? = null
}

/*
 * Supplies a brand-new NetworkManager on each invocation, acting as a no-argument function object;
 * nothing is cached or shared.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.util.NetworkManager

internal object NetworkManagerFactory : () -> NetworkManager {
    override fun invoke(): NetworkManager {
        return NetworkManager()
    }
}

package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import app.network.NetworkUtils

/**
 * The app's connectivity as NetworkUtils reports it: status is 1 while a network is up, 0 otherwise.
 */
class FilterStatus(var status: Int) : NetworkUtils.ConnectionListener {
    override fun onConnectionChanged(connected: Boolean) {
        status = if (connected) 1 else 0
    }
}

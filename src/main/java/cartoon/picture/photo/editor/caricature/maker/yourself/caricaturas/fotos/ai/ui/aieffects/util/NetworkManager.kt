/*
 * Reports connectivity by trying a TCP connection on the IO dispatcher.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.util

import app.network.ServerSetting
import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers

class NetworkManager {
    suspend fun isConnected(): Boolean {
        return tryCatchingWithContext(Dispatchers.IO) {
            val socket = Socket()
            val addr = ServerSetting.probe(InetSocketAddress("8.8.8.8", 53))
            // A refused connection, or no connection within 1500 ms, makes the result false.
            socket.connect(addr, 1500)
            socket.close()
        }.isSuccess
    }
}

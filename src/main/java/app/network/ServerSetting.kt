package app.network

import java.net.InetSocketAddress
import java.net.URI

/**
 * Where the app's servers are. The system property toonart.server (say http://127.0.0.1:8080) sends
 * every server call there, keeping its path (https://cdn.example/x becomes http://127.0.0.1:8080/x),
 * and the connectivity probe too. Unset, the code's own addresses stand.
 */
object ServerSetting {

    private val server: String? get() = System.getProperty("toonart.server")

    @JvmStatic
    fun url(url: String): String {
        val base = server ?: return url
        val uri = URI(url)
        return base.trimEnd('/') + uri.rawPath.orEmpty().ifEmpty { "/" } +
            (uri.rawQuery?.let { "?$it" } ?: "")
    }

    @JvmStatic
    fun probe(address: InetSocketAddress): InetSocketAddress =
        server?.let { URI(it) }?.let { InetSocketAddress(it.host, if (it.port == -1) it.toURL().defaultPort else it.port) } ?: address
}

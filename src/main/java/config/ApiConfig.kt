package config

import app.network.ServerSetting

/**
 * Base address the shared cartoon Retrofit builder starts from; each service sets its own.
 */
object ApiConfig {

    fun getBaseUrl(): String = ServerSetting.url("https://service.example/")
}

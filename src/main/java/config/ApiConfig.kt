package config

/**
 * Base address the shared cartoon Retrofit builder starts from; each service sets its own.
 */
object ApiConfig {

    fun getBaseUrl(): String = "https://service.example/"
}

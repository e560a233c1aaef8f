package appconfig

/**
 * Holds the AppConfig the initializer sets before any library starts.
 */
object NetworkUtils {
    var appConfig: AppConfig = AppConfig()
}

package config

import appconfig.AppConfig
import appconfig.NetworkUtils

object AppConfigProvider {
    val appConfig: AppConfig
        get() = NetworkUtils.appConfig
}

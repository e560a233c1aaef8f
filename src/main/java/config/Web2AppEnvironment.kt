package config

import appconfig.AppConfig
import appconfig.NetworkUtils

object Web2AppEnvironment {
    val settings: AppConfig
        get() = NetworkUtils.appConfig
}

/*
 * Reads NetworkUtils.appConfig afresh on each access, so replacements show through.
 */
package appinfo

import appconfig.AppConfig
import appconfig.NetworkUtils

object AppInfo {
    val instance: AppConfig
        get() = NetworkUtils.appConfig
}

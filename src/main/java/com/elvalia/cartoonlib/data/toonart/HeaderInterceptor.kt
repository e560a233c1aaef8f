/*
 * Adds a fixed set of client headers to every OkHttp request before passing it down the chain.
 * Package name, app version, first default locale and the SecurityLib token are read again on each
 * call. header() replaces any existing value with the same name.
 */
package com.elvalia.cartoonlib.data.toonart

import android.content.Context
import androidx.core.os.LocaleListCompat
import com.elvalia.securitylib.SecurityLib
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val appContext: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // If either lookup throws, a fixed fallback string is sent instead, so header building
        // still goes ahead.
        val packageName = try {
            appContext.packageName
        } catch (e: Exception) {
            "com.acmestudio.unknown"
        }

        val versionName = try {
            appContext.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            "1.0"
        }

        val request = chain.request()
        val authenticatedRequest = request.newBuilder()
            .header("User-Agent", "acmestudio")
            .header(
                "Accept-Language",
                LocaleListCompat.getDefault()[0]?.toLanguageTag() ?: "en"
            )
            .header("X-MileTia-Platform", "android")
            .header("X-MileTia-ClientVersion", versionName)
            .header("X-Client-OS", "google")
            .header("X-Package-Name", packageName)
            .header("X-MileTia-Token", SecurityLib.getToken(appContext))
            .build()
        return chain.proceed(authenticatedRequest)
    }
}

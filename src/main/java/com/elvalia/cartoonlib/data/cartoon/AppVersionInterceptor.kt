/*
 * Adds the app version, a client OS tag and a user-agent header to each outgoing request, then
 * sends the rebuilt request on down the OkHttp chain.
 */
package com.elvalia.cartoonlib.data.cartoon

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * App Version Interceptor
 */
internal class AppVersionInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder: Request.Builder = originalRequest.newBuilder()

        var versionName: String
        // Any lookup failure or a null versionName falls back to "1.0", so the version header is
        // always sent.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName ?: "1.0"
        } catch (e: Exception) {
            versionName = "1.0"
        }

        requestBuilder.addHeader("X-app-version", versionName)
        requestBuilder.addHeader("X-Client-OS", "google")
        requestBuilder.addHeader("User-Agent", "sampleclient")

        return chain.proceed(requestBuilder.build())
    }
}

package com.elvalia.cartoonlib.data.cartoon

import android.content.Context
import eg.g_2
import okhttp3.c0_2
import okhttp3.u_2
import okhttp3.x_2

/**
 * App Version Interceptor
 */
internal class AppVersionInterceptor(val context: Context) : u_2 {

    override fun a(chain: g_2): c0_2 {
        val originalRequest = chain.e
        val requestBuilder: x_2.a_2 = x_2.a_2(originalRequest)

        // Any lookup failure, or a null versionName, falls back to "1.0", so the header is always
        // sent.
        var versionName: String
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName ?: "1.0"
        } catch (e: Exception) {
            versionName = "1.0"
        }

        // These headers are added to every request this client sends.
        requestBuilder.a("X-app-version", versionName)
        requestBuilder.a("X-Client-OS", "google")
        requestBuilder.a("User-Agent", "sampleclient")

        return chain.c(requestBuilder.b())
    }
}

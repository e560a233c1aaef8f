// Stands for PersistentCookieJar's SharedPrefsCookiePersistor: persistent cookies kept in
// SharedPreferences as Set-Cookie header text.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

class SharedPrefsCookiePersistor(context: Context) {
    private val preferences =
        context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = preferences.all.mapNotNull { (key, value) ->
        val url = key.substringAfter('|').toHttpUrl()
        Cookie.parse(url, value as String)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.putString(key(it), it.toString()) }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.remove(key(it)) }
        editor.apply()
    }

    /**
     * The library keys by scheme, domain and path, then "|" and the name, and it stores serialized
     * cookies rather than Set-Cookie text.
     */
    private fun key(cookie: Cookie) =
        cookie.name + "|" + (if (cookie.secure) "https" else "http") + "://" + cookie.domain + cookie.path
}

package converter

import com.google.gson.Gson

/**
 * Parses JSON text with the given Gson.
 */
class GsonBridge(private val gson: Gson) {

    fun <T> fromJson(type: Class<out T>, json: String): T? = gson.fromJson(json, type)
}

package firebaseevent

import android.os.Bundle

/**
 * Fits names and parameters to Firebase Analytics' limits (40-character names, 100-character
 * string values) and puts them in a Bundle.
 */
class FirebaseEventFormatter {
    fun formatName(name: String): String = name.take(40)

    fun formatParams(params: Map<String, Any>): Bundle {
        val bundle = Bundle()
        params.forEach { (key, value) ->
            val name = formatName(key)
            when (value) {
                is Int -> bundle.putLong(name, value.toLong())
                is Long -> bundle.putLong(name, value)
                is Float -> bundle.putDouble(name, value.toDouble())
                is Double -> bundle.putDouble(name, value)
                is Boolean -> bundle.putString(name, value.toString())
                else -> bundle.putString(name, value.toString().take(100))
            }
        }
        return bundle
    }
}

/*
 * Wraps a private SharedPreferences file named toonart_preferences; markFirstSaveDone stores false
 * under KEY_FIRST_SAVE, written asynchronously through apply.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own flags, kept across starts.
 */
class ToonArtPreferences(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("toonart_preferences", Context.MODE_PRIVATE)

    fun markFirstSaveDone() {
        preferences.edit().putBoolean("KEY_FIRST_SAVE", false).apply()
    }
}

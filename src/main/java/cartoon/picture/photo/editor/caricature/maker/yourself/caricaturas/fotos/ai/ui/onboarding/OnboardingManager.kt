/*
 * Stores one flag in the private "onboarding" preferences file. Call initialize before reading
 * onboardingShown or canSeeOnboarding, or the lateinit preferences throw
 * UninitializedPropertyAccessException.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding

import android.content.Context
import android.content.SharedPreferences

/**
 * Whether onboarding was shown, kept across starts.
 */
object OnboardingManager {

    private lateinit var preferences: SharedPreferences

    fun initialize(context: Context) {
        preferences = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
    }

    var onboardingShown: Boolean
        get() = preferences.getBoolean("onboarding_shown", false)
        set(value) = preferences.edit().putBoolean("onboarding_shown", value).apply()

    /**
     * True until the flag is first set to true.
     */
    fun canSeeOnboarding() = !onboardingShown
}

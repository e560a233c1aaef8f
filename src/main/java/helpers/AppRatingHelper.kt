/*
 * Every public entry opens a uri through one ACTION_VIEW helper that returns whether an activity
 * was started. Only the store page uses that result: it tries the market scheme first and falls
 * back to the web store page.
 */
package helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The app's legal pages and its store page.
 */
object AppRatingHelper {

    private const val PRIVACY_POLICY_URL = "https://legal.example/privacy-policy"
    private const val TERMS_OF_USE_URL = "https://legal.example/terms-of-use"
    private const val PACKAGE_NAME = "cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai"

    fun openPrivacyPolicy(context: Context) = openUrl(context, PRIVACY_POLICY_URL)

    fun openTermsOfUse(context: Context) = openUrl(context, TERMS_OF_USE_URL)

    /**
     * The store app's page first, the web page when no store app handles it.
     */
    fun openStorePage(context: Context) {
        if (!openUrl(context, "market://details?id=$PACKAGE_NAME")) {
            openUrl(context, "https://play.google.com/store/apps/details?id=$PACKAGE_NAME")
        }
    }

    fun showInAppReview(context: Context) = openStorePage(context)

    private fun openUrl(context: Context, url: String): Boolean {
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}

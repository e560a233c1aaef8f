/*
 * Wraps the callback-based consent info update in a suspend call: showConsent suspends until one
 * of the two listeners reports a boolean through the shared callback, then resumes with that value
 * wrapped in ConsentResult.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import android.app.Activity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.ConsentStatus.ConsentResult
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object AdsConsentManager {

    suspend fun showConsent(activity: Activity): ConsentResult {
        return coroutineScope {
            suspendCancellableCoroutine { continuation ->
                val callback: (Boolean) -> Unit = {
                    if (continuation.context.isActive) {
                        continuation.resume(ConsentResult(it))
                    }
                }

                val consentRequestParameters = ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build()

                val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                consentInformation.requestConsentInfoUpdate(
                    activity,
                    consentRequestParameters,
                    ConsentSuccessListener(coroutineContext, activity, callback),
                    ConsentFailureListener(callback)
                )
            }
        }
    }
}

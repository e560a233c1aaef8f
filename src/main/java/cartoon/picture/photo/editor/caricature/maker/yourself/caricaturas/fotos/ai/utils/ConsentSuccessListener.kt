/*
 * After consent information updates, loads and shows the consent form if required and hands the
 * outcome to the callback through ConsentFormDismissListener. If the coroutine context is no
 * longer active, nothing is loaded and the callback is never invoked.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive

class ConsentSuccessListener(
    private val context: CoroutineContext,
    private val activity: Activity,
    private val callback: (hasError: Boolean) -> Unit,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        if (context.isActive) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                ConsentFormDismissListener(callback)
            )
        }
    }
}

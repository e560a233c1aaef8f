/*
 * Adapts a failed consent-info update to a Boolean callback, which always receives true, whatever
 * error arrives, null included.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

class ConsentFailureListener(
    private val callback: (hasError: Boolean) -> Unit,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(error: FormError?) {
        callback.invoke(true)
    }
}

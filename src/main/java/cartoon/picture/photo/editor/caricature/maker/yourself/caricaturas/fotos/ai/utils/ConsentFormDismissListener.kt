/*
 * Forwards consent form dismissal to a Boolean callback: true when the form reports an error,
 * false when the error is null.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormDismissListener(private val callback: (hasError: Boolean) -> Unit) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        callback.invoke(error != null)
    }
}

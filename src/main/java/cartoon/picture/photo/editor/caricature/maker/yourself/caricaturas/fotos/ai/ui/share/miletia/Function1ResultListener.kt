/*
 * Wraps one function so it can serve as an RxJava consumer, a fragment result listener and an
 * activity result callback, each path handing it a different kind of value.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import io.reactivex.functions.Consumer

@Suppress("UNCHECKED_CAST")
class Function1ResultListener(val function: Function1<*, *>) : Consumer<Any?>, FragmentResultListener, ActivityResultCallback<ActivityResult> {
    override fun accept(t: Any?) {
        (function as Function1<Any?, Any?>).invoke(t)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The value under this key is used only if it is a CartoonlibResultData; a missing key or
        // another type gives null.
        val savedResult = result.getParcelable<Parcelable>("CartoonLibResultHelper") as? CartoonlibResultData
        // On null the function is not called at all.
        savedResult?.let {
            (function as Function1<Any?, Any?>).invoke(it)
        }
    }

    /**
     * The function receives a Boolean, true only for RESULT_OK; any other code, cancel included,
     * gives false.
     */
    override fun onActivityResult(result: ActivityResult) {
        (function as Function1<Any?, Any?>).invoke(result.resultCode == Activity.RESULT_OK)
    }
}

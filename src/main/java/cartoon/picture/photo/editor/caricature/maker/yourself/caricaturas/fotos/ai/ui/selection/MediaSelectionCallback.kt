/*
 * Routes four callbacks through one held target and casts it for each entry point. A camera
 * activity result goes to MediaSelectionFragment, a reminder paywall fragment result goes to a
 * function, a view command goes to BottomSheetDragHandleView, and a value goes to r0_2.i.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import camera.CameraImageResult
import com.applovin.impl.hc_2
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import kotlin.jvm.functions.Function1
import okhttp3.q_2
import view.ViewCommand

class MediaSelectionCallback(val target: Any?) : ActivityResultCallback<Boolean>,
    hc_2.a_2<s0_2>, ViewCommand, FragmentResultListener, q_2.b_2 {

    override fun a(value: s0_2?) {
        r0_2.i(target as s0_2.a_2, value)
    }

    override fun onActivityResult(isSuccess: Boolean?) {
        val fragment = target as MediaSelectionFragment
        // A null result makes the !! throw, and a false result leaves the view model untouched.
        if (isSuccess!!) {
            val path = fragment.imageCameraViewModel?.imageResultCameraLiveData?.value?.filePath ?: return
            fragment.onImageSelected(path)
            // Once the path is cleared, a later true result without a new capture returns early at
            // the elvis.
            fragment.imageCameraViewModel?.imageResultCameraLiveData?.value = CameraImageResult(null)
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        @Suppress("UNCHECKED_CAST") val function = target as Function1<ReminderPaywallResultAction, Unit>
        // If the bundle lacks this key, the method returns early, so function only receives a real
        // action.
        val actionParcelable =
                bundle.getParcelable<ReminderPaywallResultAction>("RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT") ?: return
        function.invoke(actionParcelable)
    }

    override fun perform(view: View?): Boolean {
        return (target as BottomSheetDragHandleView).c()
    }
}

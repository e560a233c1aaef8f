package cropresult

import android.graphics.Bitmap
import android.graphics.RectF
import com.elvalia.croprectlib.data.ModifyState

/**
 * The crop the user applied: the rect in bitmap pixels, the cropped bitmap when one was made.
 */
data class CropResult(
    val croppedBitmap: Bitmap?,
    val cropRect: RectF,
    val modifyState: ModifyState
)

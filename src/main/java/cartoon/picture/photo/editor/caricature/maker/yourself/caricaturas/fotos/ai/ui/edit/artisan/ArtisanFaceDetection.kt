/*
 * Counts the faces in a bitmap with ML Kit's on-device face detector and publishes each outcome
 * through a state flow. detectFaces sets the state to Processing, turns the detector's task
 * callbacks into a suspending result, then stores Success with the face count or Error. hasAnyFace
 * suspends on that same flow until a non-Processing state appears. If it is called while an
 * earlier result is still stored, it returns that earlier result.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine

class ArtisanFaceDetection {

    /**
     * Only the number of detected faces is read, so landmarks, classification and contours are all
     * turned off and fast mode is used; faces smaller than 0.15 of the image are skipped.
     */
    private val detectorOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
        .setMinFaceSize(0.15f)
        .build()

    private val faceDetector: FaceDetector by lazy { FaceDetection.getClient(detectorOptions) }

    sealed class FaceCountState(open val faceCount: Int) {
        data class Processing(override val faceCount: Int = 0) : FaceCountState(faceCount)
        data class Success(override val faceCount: Int) : FaceCountState(faceCount)
        /**
         * Error defaults its count to 0, so hasAnyFace reports a failed or missing image as having
         * no face.
         */
        data class Error(override val faceCount: Int = 0) : FaceCountState(faceCount)
    }

    // Waits for the first finished detection and reports whether it found any face.
    suspend fun hasAnyFace(): Boolean {
        return resultState.filter { it !is FaceCountState.Processing }.first().faceCount > 0
    }

    internal val resultState = MutableStateFlow<FaceCountState>(FaceCountState.Processing())

    suspend fun detectFaces(bitmap: Bitmap?) {
        // Resetting first makes any waiting hasAnyFace call block until this run finishes, instead
        // of reading the previous result.
        resultState.value = FaceCountState.Processing()
        if (bitmap == null || bitmap.isRecycled) {
            resultState.value = FaceCountState.Error()
            return
        }
        val result = suspendCancellableCoroutine<FaceCountState> { cont ->
            val image = try {
                // A rotation of 0 treats the bitmap as already upright.
                InputImage.fromBitmap(bitmap, 0)
            } catch (error: Exception) {
                // Every path checks isActive, so only the first outcome resumes the coroutine and
                // a cancelled caller is never resumed.
                if (cont.isActive) cont.resume(FaceCountState.Error()) { }
                return@suspendCancellableCoroutine
            }
            faceDetector.process(image)
                .addOnSuccessListener {
                    if (cont.isActive) cont.resume(FaceCountState.Success(it.size)) { }
                }
                .addOnCanceledListener {
                    if (cont.isActive) cont.resume(FaceCountState.Error()) { }
                }
                .addOnFailureListener {
                    if (cont.isActive) cont.resume(FaceCountState.Error()) { }
                }
        }
        resultState.value = result
    }
}

/*
 * Turns a face detection result into a Single of FaceDetectResult. An Error becomes Idle at once.
 * A Success copies each face's bounding box into a RectF list and passes it to FaceSquareEmitter,
 * together with the analyzer's shared CropRectScaler, the bitmap bounds, the request's minFace and
 * the height factor. FaceAnalyzer wraps this mapper for flatMap after detection.
 */
package com.elvalia.facecroplib

import android.graphics.RectF
import com.elvalia.facecroplib.facedetection.FaceDetectionRequest
import com.elvalia.facecroplib.facedetection.FaceDetectionResult
import io.reactivex.Single
import io.reactivex.SingleSource

internal class ModifiedFacesMapper(
    private val analyzer: FaceAnalyzer,
    private val increaseHeightFactor: Float,
    private val faceDetectionRequest: FaceDetectionRequest,
) : (FaceDetectionResult) -> SingleSource<out FaceDetectResult> {
    override fun invoke(facesResult: FaceDetectionResult): SingleSource<out FaceDetectResult> {
        // When the request has no bitmap, width and height fall back to 1f, so the bounds become a
        // 1 by 1 rect.
        return when (facesResult) {
            is FaceDetectionResult.Error -> Single.just(FaceDetectResult.Idle)
            is FaceDetectionResult.Success -> Single.create(
                FaceSquareEmitter(
                    ArrayList(facesResult.faceList.map { RectF(it.boundingBox) }),
                    analyzer.faceRectModifier,
                    RectF(
                        0f,
                        0f,
                        faceDetectionRequest.bitmap?.width?.toFloat() ?: 1f,
                        faceDetectionRequest.bitmap?.height?.toFloat() ?: 1f
                    ),
                    faceDetectionRequest.minFace,
                    increaseHeightFactor
                )
            )
        }
    }
}

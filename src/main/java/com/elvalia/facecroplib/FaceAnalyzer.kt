package com.elvalia.facecroplib

import com.elvalia.facecroplib.facedetection.FaceDetectionDataSource
import com.elvalia.facecroplib.facedetection.FaceDetectionRequest
import com.elvalia.facecroplib.facedetection.FaceDetectionResult
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class FaceAnalyzer {
    val faceDetectionDataSource = FaceDetectionDataSource()
    /**
     * Created on first use, unlike the detection source.
     */
    val faceRectModifier by lazy {
        CropRectScaler()
    }

    /**
     * Finds the faces on the request's bitmap and turns them into squares padded by
     * increaseHeightFactor, with their union fitted to the bitmap.
     */
    fun provideModifiedFaces(
        faceDetectionRequest: FaceDetectionRequest,
        increaseHeightFactor: Float
    ): Single<FaceDetectResult> {
        @Suppress("UNCHECKED_CAST")
        val mapper = Function1Wrapper(ModifiedFacesMapper(this, increaseHeightFactor, faceDetectionRequest))
            as Function<FaceDetectionResult, SingleSource<FaceDetectResult>>
        return Single.create<FaceDetectionResult> {
            FaceDetectionDataSource.detectFace(faceDetectionRequest, faceDetectionDataSource, it)
        }.flatMap(mapper)
    }
}

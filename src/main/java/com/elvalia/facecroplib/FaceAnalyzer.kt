package com.elvalia.facecroplib

import com.elvalia.facecroplib.facedetection.FaceDetectionDataSource

internal class FaceAnalyzer {
    val faceDetectionDataSource = FaceDetectionDataSource()
    /**
     * Created on first use, unlike the detection source.
     */
    val faceRectModifier by lazy {
        CropRectScaler()
    }
}

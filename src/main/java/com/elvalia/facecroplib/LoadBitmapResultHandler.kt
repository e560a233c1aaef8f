package com.elvalia.facecroplib

import bitmaploader.BitmapLoadState
import com.elvalia.facecroplib.facedetection.FaceDetectionRequest
import app.brisavel.BrisaVelDoneData
import brisavel.logBrisaVelDone
import io.reactivex.internal.observers.ConsumerSingleObserver
import util.addTo

/**
 * Publishes every bitmap load state; only a successful load starts face detection.
 */
internal class LoadBitmapResultHandler(private val viewModel: FaceCropViewModel) :
    Function1<BitmapLoadState, Unit> {
    override fun invoke(state: BitmapLoadState) {
        // Must be set before detection is built, because minFaceWidth reads inSampleSize back from
        // loadState.value.
        viewModel.loadState.value = state

        if (state is BitmapLoadState.Success) {
            viewModel.cropState.value = viewModel.cropState.value?.copy(
                inSampleSize = state.loadedBitmap.inSampleSize
            )

            // loaded bitmap info
            val loadedBitmapInfo = state.loadedBitmap

            val bitmap = loadedBitmapInfo.bitmap
            // minFaceWidth is scaled to the downsampled bitmap, e.g. the default 200 with
            // inSampleSize 4 gives 50. With no request it uses 200 and 0.4; with no inSampleSize
            // it divides by 1.
            val faceDetectSingle = viewModel
                .faceRectModifier
                .provideModifiedFaces(
                    FaceDetectionRequest(
                        bitmap = bitmap,
                        minFaceWidth = (viewModel.request?.minFaceWidth ?: 200f)
                                / (((viewModel.loadState.value) as? BitmapLoadState.Success)?.loadedBitmap?.inSampleSize
                            ?: 1),
                    ),
                    viewModel.request?.increaseHeightFactor ?: 0.4f
                )
                .e(pf.a_2.b)
                .c(jf.a_2.a())
            val observer = ConsumerSingleObserver<FaceDetectResult>(
                { faceDetectResult ->
                    viewModel.analysisState.value = faceDetectResult

                    // Maps results to states: Idle to Cancelled, NoFaces to Done, FaceTooSmall to
                    // Idle, Success to Empty. Only Empty lets condition updates reach cropState.
                    when (faceDetectResult) {
                        is FaceDetectResult.Idle -> {
                            // A null bitmap is logged as width and height -1.
                            logBrisaVelDone(
                                CropState.Cancelled,
                                BrisaVelDoneData(
                                    originalBitmapWidth = bitmap?.width ?: -1,
                                    originalBitmapHeight = bitmap?.height ?: -1,
                                    inSampleSize = loadedBitmapInfo.inSampleSize
                                )
                            )

                            viewModel.uiState.value =
                                FaceAnalyzeViewState(
                                    progressCustom = CropState.Cancelled
                                )
                        }

                        is FaceDetectResult.NoFaces -> {
                            logBrisaVelDone(
                                CropState.Done,
                                BrisaVelDoneData(
                                    originalBitmapWidth = bitmap?.width ?: -1,
                                    originalBitmapHeight = bitmap?.height ?: -1,
                                    inSampleSize = loadedBitmapInfo.inSampleSize
                                )
                            )

                            viewModel.uiState.value =
                                FaceAnalyzeViewState(
                                    progressCustom = CropState.Done
                                )
                        }

                        is FaceDetectResult.FaceTooSmall -> {
                            logBrisaVelDone(
                                CropState.Idle,
                                BrisaVelDoneData(
                                    numOfFaces = faceDetectResult.numOfFaces,
                                    originalBitmapWidth = bitmap?.width ?: -1,
                                    originalBitmapHeight = bitmap?.height ?: -1,
                                    inSampleSize = loadedBitmapInfo.inSampleSize
                                )
                            )
                            viewModel.uiState.value =
                                FaceAnalyzeViewState(
                                    progressCustom = CropState.Idle
                                )
                        }

                        is FaceDetectResult.Success -> {
                            logBrisaVelDone(
                                CropState.Empty,
                                BrisaVelDoneData(
                                    numOfFaces = faceDetectResult.numOfFaces,
                                    originalBitmapWidth = bitmap?.width ?: -1,
                                    originalBitmapHeight = bitmap?.height ?: -1,
                                    unionRect = faceDetectResult.unionFaceSquare,
                                    inSampleSize = loadedBitmapInfo.inSampleSize
                                )

                            )
                            viewModel.uiState.value =
                                FaceAnalyzeViewState(
                                    progressCustom = CropState.Empty
                                )
                        }
                    }
                },
                {
                    // A detection error is reported like an Idle result: logged and shown as
                    // Cancelled.
                    logBrisaVelDone(
                        CropState.Cancelled,
                        BrisaVelDoneData(
                            originalBitmapWidth = bitmap?.width ?: -1,
                            originalBitmapHeight = bitmap?.height ?: -1,
                            inSampleSize = loadedBitmapInfo.inSampleSize
                        )
                    )

                    viewModel.uiState.value =
                        FaceAnalyzeViewState(
                            progressCustom = CropState.Cancelled
                        )
                }
            )
            faceDetectSingle.a(observer)
            // Tied to the ViewModel so clearing it stops a pending detection.
            addTo(viewModel.disposables, observer)
        } else if (state is BitmapLoadState.Error) {
            // A load error goes straight to Cancelled without logging; other load states only
            // update loadState.
            viewModel.uiState.value =
                FaceAnalyzeViewState(
                    progressCustom = CropState.Cancelled
                )
        }
    }
}

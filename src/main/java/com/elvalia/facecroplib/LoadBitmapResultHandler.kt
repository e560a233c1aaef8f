/*
 * Handles each bitmap load result: it publishes the result to loadState, and on success records
 * the sample size in cropState and runs face detection on the loaded bitmap through
 * faceRectModifier. Detection runs on the io scheduler and its outcome arrives on the main thread.
 * There it is logged with the bitmap size and sample size, then turned into a progress state in
 * uiState. The detection observer joins the view model's disposables, so onCleared cancels a
 * detection still running.
 */
package com.elvalia.facecroplib

import bitmaploader.BitmapLoadResult
import com.elvalia.facecroplib.facedetection.FaceDetectionRequest
import app.brisavel.BrisaVelDoneData
import app.brisavel.BrisaVelLogger.logBrisaVelDone
import disposable.addDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Keeps a reference to the view model, so each callback reads and writes its live data at the
 * moment the callback runs.
 */
internal class LoadBitmapResultHandler(private val viewModel: FaceCropViewModel) :
    Function1<BitmapLoadResult, Unit> {
    override fun invoke(state: BitmapLoadResult) {
        // This runs before any branch, so every load state is published; the minFace calculation
        // below reads it back from here.
        viewModel.loadState.value = state

        if (state is BitmapLoadResult.Success) {
            // copy keeps the other crop fields; if cropState holds null, the safe call leaves it
            // null and the sample size is dropped.
            viewModel.cropState.value = viewModel.cropState.value?.copy(
                inSampleSize = state.result.inSampleSize
            )

            // loaded bitmap info
            val loadedBitmapInfo = state.result

            // The bitmap may be null; every log call below then records width and height as -1.
            val bitmap = loadedBitmapInfo.bitmap
            // minFace scales the minimum face width down to the loaded bitmap: with minFaceWidth
            // 200 and inSampleSize 4, faces of 50 px are searched for. With no request, the width
            // is 200 and the height factor is 0.4; if loadState is not a Success, the divisor is
            // 1.
            val faceDetectSingle = viewModel
                .faceRectModifier
                .provideModifiedFaces(
                    FaceDetectionRequest(
                        bitmap = bitmap,
                        minFace = (viewModel.request?.minFaceWidth ?: 200f)
                                / (((viewModel.loadState.value) as? BitmapLoadResult.Success)?.result?.inSampleSize
                            ?: 1),
                    ),
                    viewModel.request?.increaseHeightFactor ?: 0.4f
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Receives exactly one result or one error, both on the main thread, where setting a
            // LiveData value is allowed.
            val observer = ConsumerSingleObserver<FaceDetectResult>(
                { faceDetectResult ->
                    viewModel.analysisState.value = faceDetectResult

                    // Maps results to states: Idle to Failed, NoFaces to NoFaces, FaceTooSmall to
                    // FaceTooSmall, Success to FacesFound. Only FacesFound lets condition updates reach cropState.
                    when (faceDetectResult) {
                        is FaceDetectResult.Idle -> {
                            // Logged without a face count; only the FaceTooSmall and Success
                            // branches pass numOfFaces.
                            logBrisaVelDone(
                                CropState.Failed.INSTANCE,
                                BrisaVelDoneData(
                                    originalBitmapWidth = bitmap?.width ?: -1,
                                    originalBitmapHeight = bitmap?.height ?: -1,
                                    inSampleSize = loadedBitmapInfo.inSampleSize
                                )
                            )

                            viewModel.uiState.value =
                                FaceAnalyzeViewState(
                                    progressCustom = CropState.Failed.INSTANCE
                                )
                        }

                        is FaceDetectResult.NoFaces -> {
                            logBrisaVelDone(
                                CropState.NoFaces.INSTANCE,
                                BrisaVelDoneData(
                                    originalBitmapWidth = bitmap?.width ?: -1,
                                    originalBitmapHeight = bitmap?.height ?: -1,
                                    inSampleSize = loadedBitmapInfo.inSampleSize
                                )
                            )

                            viewModel.uiState.value =
                                FaceAnalyzeViewState(
                                    progressCustom = CropState.NoFaces.INSTANCE
                                )
                        }

                        is FaceDetectResult.FaceTooSmall -> {
                            logBrisaVelDone(
                                CropState.FaceTooSmall.INSTANCE,
                                BrisaVelDoneData(
                                    numOfFaces = faceDetectResult.numOfFaces,
                                    originalBitmapWidth = bitmap?.width ?: -1,
                                    originalBitmapHeight = bitmap?.height ?: -1,
                                    inSampleSize = loadedBitmapInfo.inSampleSize
                                )
                            )
                            viewModel.uiState.value =
                                FaceAnalyzeViewState(
                                    progressCustom = CropState.FaceTooSmall.INSTANCE
                                )
                        }

                        is FaceDetectResult.Success -> {
                            // Success is the only branch that also logs the union face square.
                            logBrisaVelDone(
                                CropState.FacesFound.INSTANCE,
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
                                    progressCustom = CropState.FacesFound.INSTANCE
                                )
                        }
                    }
                },
                {
                    // A detection error is reported like an Idle result: logged and shown as
                    // Failed.
                    logBrisaVelDone(
                        CropState.Failed.INSTANCE,
                        BrisaVelDoneData(
                            originalBitmapWidth = bitmap?.width ?: -1,
                            originalBitmapHeight = bitmap?.height ?: -1,
                            inSampleSize = loadedBitmapInfo.inSampleSize
                        )
                    )

                    viewModel.uiState.value =
                        FaceAnalyzeViewState(
                            progressCustom = CropState.Failed.INSTANCE
                        )
                }
            )
            // The observer is itself a Disposable, so disposing it through disposables stops
            // delivery to both callbacks.
            faceDetectSingle.subscribe(observer)
            viewModel.disposables.addDisposable(observer)
        } else if (state is BitmapLoadResult.Error) {
            // A load error goes straight to Failed without logging; other load states only
            // update loadState.
            viewModel.uiState.value =
                FaceAnalyzeViewState(
                    progressCustom = CropState.Failed.INSTANCE
                )
        }
    }
}

package com.elvalia.facecroplib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import bitmaploader.BitmapLoadRequest
import bitmaploader.BitmapLoadResult
import bitmaploader.BitmapLoader
import app.cropstate.FaceCropFragmentViewState
import disposable.addDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.internal.operators.observable.ObservableSampleTimed
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Holds the face-crop screen state; every subscription it opens goes into disposables and ends in
 * onCleared.
 */
class FaceCropViewModel(app: Application) : AndroidViewModel(app) {

    val faceRectModifier by lazy { FaceAnalyzer() }

    val bitmapLoader = BitmapLoader()

    var request: FaceCropRequest? = null

    val disposables = CompositeDisposable()

    val loadState = MutableLiveData<BitmapLoadResult?>()
    val analysisState = MutableLiveData<FaceDetectResult?>()
    val cropState = MutableLiveData(FaceCropFragmentViewState())
    val uiState = MutableLiveData<FaceAnalyzeViewState?>()
    val conditionsSubject = PublishSubject.create<Conditions>()

    init {
        val observer = LambdaObserver<Conditions>(
            {
                // If cropState holds null, copy is skipped and it stays null.
                cropState.value = cropState.value?.copy(conditions = it)
            },
            {},
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        // Condition updates are sampled over time; the lambda checks whether the current progress
        // state is CropState.FacesFound, the state a successful face detection sets.
        // The sampling period is not in the code; 200 ms here.
        ObservableFilter(
            ObservableSampleTimed(conditionsSubject, 200, TimeUnit.MILLISECONDS, Schedulers.computation(), false)
        ) {
            // check for progress state is empty or not
            uiState.value?.progressCustom is CropState.FacesFound
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Registered so onCleared disposes this subscription.
        disposables.addDisposable(observer)
    }

    /**
     * Loads the request's photo; CropState.Started starts the progress sheet's count while it
     * loads and the faces are found. Without a request nothing is loaded.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadBitmap() {
        val request = request ?: return
        uiState.value = FaceAnalyzeViewState(progressCustom = CropState.Started.INSTANCE)
        val observer = bitmapLoader.loadBitmap(BitmapLoadRequest(request.filePath, request.maxBitmapSize))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Function1Consumer(LoadBitmapResultHandler(this) as (Any?) -> Unit),
                Function1Consumer(LoadBitmapErrorHandler(this) as (Any?) -> Unit)
            )
        disposables.addDisposable(observer)
    }

    override fun onCleared() {
        // Disposed before super so no callback writes LiveData after clearing.
        disposables.dispose()
        super.onCleared()
    }
}

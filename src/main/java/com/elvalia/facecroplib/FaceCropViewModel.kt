package com.elvalia.facecroplib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import bitmaploader.BitmapLoadState
import bitmaploader.BitmapLoader
import app.cropstate.FaceCropFragmentViewState
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableSampleTimed
import java.util.concurrent.TimeUnit
import util.addTo
import util.disposeAll

/**
 * Holds the face-crop screen state; every subscription it opens goes into disposables and ends in
 * onCleared.
 */
class FaceCropViewModel(app: Application) : AndroidViewModel(app) {

    val faceRectModifier by lazy { FaceAnalyzer() }

    val bitmapLoader = BitmapLoader()

    var request: FaceCropRequest? = null

    val disposables = io.reactivex.disposables.a_2()

    val loadState = MutableLiveData<BitmapLoadState?>()
    val analysisState = MutableLiveData<FaceDetectResult?>()
    val cropState = MutableLiveData(FaceCropFragmentViewState())
    val uiState = MutableLiveData<FaceAnalyzeViewState?>()
    val conditionsSubject = io.reactivex.subjects.a_2<Conditions>()

    init {
        val observer = LambdaObserver<Conditions>(
            {
                // If cropState holds null, copy is skipped and it stays null.
                cropState.value = cropState.value?.copy(conditions = it)
            },
            {},
            Functions.b,
            Functions.c
        )
        // Condition updates are sampled over time; the lambda checks whether the current progress
        // state is CropState.Empty, the state a successful face detection sets.
        io.reactivex.internal.operators.observable.e_2(
            ObservableSampleTimed(conditionsSubject, TimeUnit.MILLISECONDS, pf.a_2.a)
        ) {
            // check for progress state is empty or not
            uiState.value?.progressCustom is CropState.Empty
        }
            .f(pf.a_2.b)
            .c(jf.a_2.a())
            .subscribe(observer)
        // Registered so onCleared disposes this subscription.
        addTo(disposables, observer)
    }

    override fun onCleared() {
        // Disposed before super so no callback writes LiveData after clearing.
        disposables.disposeAll()
        super.onCleared()
    }
}

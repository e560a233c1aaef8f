/*
 * Feeds the second fixed batch of face states to an RxJava Single. One onSuccess call delivers six
 * FaceViewState entries, each a before and after drawable pair with identical float values. Unlike
 * the first source, it takes no constructor value.
 */
package com.applovin.impl

import com.elvalia.cartoonlib.R.drawable as DrawableRes
import face.layout.FaceLayoutItem
import face.layout.FaceViewState
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * The face rows' second source: faces 7 to 12, each photo with its cartoon, full size.
 */
class SecondFaceRowSource : SingleOnSubscribe<List<FaceViewState>> {

    /**
     * Runs on the subscribing thread and never signals an error; the list is rebuilt for each
     * subscriber.
     */
    override fun subscribe(emitter: SingleEmitter<List<FaceViewState>>) {
        emitter.onSuccess(listOf(
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_7_before, DrawableRes.face_7_after)),
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_8_before, DrawableRes.face_8_after)),
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_9_before, DrawableRes.face_9_after)),
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_10_before, DrawableRes.face_10_after)),
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_11_before, DrawableRes.face_11_after)),
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_12_before, DrawableRes.face_12_after))
        ))
    }
}

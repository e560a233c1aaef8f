/*
 * Feeds a fixed list of face states into an RxJava Single. Subscribing hands over six
 * FaceViewState values in order, each pairing a before drawable with its after drawable. All six
 * are built with the same three float values. The kind passed to the constructor is kept as a
 * public property.
 */
package com.applovin.impl

import com.elvalia.cartoonlib.R.drawable as DrawableRes
import face.layout.FaceLayoutItem
import face.layout.FaceViewState
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * The face rows' first source (kind 3): faces 1 to 6, each photo with its cartoon, full size.
 */
class FirstFaceRowSource(val kind: Int) : SingleOnSubscribe<List<FaceViewState>> {

    /**
     * Succeeds at once, with no error path and no threading of its own; each subscriber gets a
     * freshly built list.
     */
    override fun subscribe(emitter: SingleEmitter<List<FaceViewState>>) {
        emitter.onSuccess(listOf(
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_1_before, DrawableRes.face_1_after)),
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_2_before, DrawableRes.face_2_after)),
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_3_before, DrawableRes.face_3_after)),
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_4_before, DrawableRes.face_4_after)),
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_5_before, DrawableRes.face_5_after)),
            FaceViewState(1.0f, 0.0f, 0.0f, FaceLayoutItem(DrawableRes.face_6_before, DrawableRes.face_6_after))
        ))
    }
}

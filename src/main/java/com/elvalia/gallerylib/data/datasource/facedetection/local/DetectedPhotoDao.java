/*
 * Suspend-style Room DAO contract for detected_photos: each method takes a Continuation and
 * returns an Object, either the result or the coroutine suspension marker.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface DetectedPhotoDao {
    Object countByPhotoPath(@NotNull String photoPath, @NotNull Continuation<? super Integer> continuation);

    Object findByPhotoPath(@NotNull String photoPath, @NotNull Continuation<? super DetectedPhoto> continuation);

    Object insert(@NotNull DetectedPhoto detectedPhoto, @NotNull Continuation<? super Unit> continuation);
}

package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.k_2;

import m1.f_2;

public final class DetectedPhotoInsertionAdapter extends k_2 {
    protected DetectedPhotoInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public String b() {
        // OR REPLACE removes a row that conflicts on a unique key and inserts this one, so the
        // insert does not fail.
        return "INSERT OR REPLACE INTO `detected_photos` (`photo_path`,`image_id`,`face_count`,`is_face_small`) VALUES (?,?,?,?)";
    }

    @Override
    public void d(@NonNull f_2 statement, @NonNull Object obj) {
        DetectedPhoto value = (DetectedPhoto) obj;
        String str = value.photoPath;
        if (str == null) {
            statement.D0(1);
        } else {
            statement.h(1, str);
        }
        statement.v(2, value.imageId);
        statement.v(3, value.faceCount);
        statement.v(4, value.isFaceSmall ? 1L : 0L);
    }
}

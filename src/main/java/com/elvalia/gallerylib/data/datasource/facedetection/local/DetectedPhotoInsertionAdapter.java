/*
 * Room insertion adapter for detected_photos: createQuery supplies the SQL, and bind fills its
 * four placeholders from one DetectedPhoto.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DetectedPhotoInsertionAdapter extends EntityInsertionAdapter<DetectedPhoto> {
    protected DetectedPhotoInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is deleted and the new
        // one is written.
        return "INSERT OR REPLACE INTO `detected_photos` (`photo_path`,`image_id`,`face_count`,`is_face_small`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull DetectedPhoto value) {
        // Placeholders are 1-based and follow the column list, so the bind order must match
        // createQuery.
        String str = value.photoPath;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        statement.bindLong(2, value.imageId);
        statement.bindLong(3, value.faceCount);
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        statement.bindLong(4, value.isFaceSmall ? 1L : 0L);
    }
}

package com.elvalia.gallerylib.data.datasource.facedetection.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.f_2;
import androidx.room.k0_2;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each read binds the path as parameter 1 and builds its result inside a Callable, so no cursor
 * work happens in the calling method itself.
 */
public final class DetectedPhotoDaoImpl implements DetectedPhotoDao {
    public final RoomDatabase __db;
    public final DetectedPhotoInsertionAdapter __insertionAdapterOfDetectedPhoto;

    public DetectedPhotoDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDetectedPhoto = new DetectedPhotoInsertionAdapter(__db);
        new DetectedPhotoStatement(__db);
    }

    /**
     * Returns Unit so the Callable in insert has a value to hand back. If the insert or q()
     * throws, q() is skipped, but l() still runs in finally.
     */
    private Object insertInTransaction(DetectedPhoto detectedPhoto) throws Exception {
        this.__db.c();
        try {
            this.__insertionAdapterOfDetectedPhoto.e(detectedPhoto);
            this.__db.q();
            return Unit.INSTANCE;
        } finally {
            this.__db.l();
        }
    }

    @Override
    public Object insert(final DetectedPhoto detectedPhoto, Continuation<? super Unit> continuation) {
        return f_2.b(this.__db, new Callable() {
            @Override
            @NonNull
            public final Object call() throws Exception {
                return DetectedPhotoDaoImpl.this.insertInTransaction(detectedPhoto);
            }
        }, continuation);
    }

    @Override
    public Object findByPhotoPath(String photoPath, Continuation<? super DetectedPhoto> continuation) {
        // The argument count 1 matches the single placeholder. LIMIT 1 gives at most one row even
        // if several rows share the path.
        final k0_2 query = k0_2.c(1, "SELECT * from detected_photos where photo_path=? LIMIT 1");
        // A null path is bound as SQL NULL, not as a string.
        if (photoPath == null) {
            query.D0(1);
        } else {
            query.h(1, photoPath);
        }
        return f_2.a(this.__db, new CancellationSignal(), new Callable<DetectedPhoto>() {
            @Override
            @NonNull
            public DetectedPhoto call() throws Exception {
                DetectedPhoto detectedPhoto;
                Cursor cursor = l1.b_2.b(DetectedPhotoDaoImpl.this.__db, query);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter.
                    int photoPathIndex = l1.a_2.a(cursor, "photo_path");
                    int imageIdIndex = l1.a_2.a(cursor, "image_id");
                    int faceCountIndex = l1.a_2.a(cursor, "face_count");
                    int isFaceSmallIndex = l1.a_2.a(cursor, "is_face_small");
                    // No matching row gives null rather than an exception.
                    if (cursor.moveToFirst()) {
                        // photo_path may be NULL in the row. is_face_small is stored as an
                        // integer, and any nonzero value reads as true.
                        detectedPhoto = new DetectedPhoto(cursor.getInt(faceCountIndex), cursor.getLong(imageIdIndex), cursor.isNull(photoPathIndex) ? null : cursor.getString(photoPathIndex), cursor.getInt(isFaceSmallIndex) != 0);
                    } else {
                        detectedPhoto = null;
                    }
                    return detectedPhoto;
                } finally {
                    // Runs on every path, including exceptions. The query is released after one
                    // use, so each call builds a fresh one.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object countByPhotoPath(String photoPath, Continuation<? super Integer> continuation) {
        // COUNT(*) always returns exactly one row, so LIMIT 1 changes nothing. The result is 0,
        // not null, when no row matches.
        final k0_2 query = k0_2.c(1, "SELECT COUNT(*) from detected_photos  where photo_path=? LIMIT 1");
        if (photoPath == null) {
            query.D0(1);
        } else {
            query.h(1, photoPath);
        }
        return f_2.a(this.__db, new CancellationSignal(), new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                Integer num = null;
                Cursor cursor = l1.b_2.b(DetectedPhotoDaoImpl.this.__db, query);
                try {
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            num = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return num;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}

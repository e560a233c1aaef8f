/*
 * Implements the DAO over a RoomDatabase. An insert runs the insertion adapter inside a
 * transaction, and each of the two reads binds a photo path into a pooled query and maps the
 * cursor. Each method hands its Callable and the caller's Continuation to CoroutinesRoom.execute,
 * which runs the work off the calling thread and resumes the coroutine with the result. Each read
 * acquires its own query and releases it in finally, after the cursor is closed.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DetectedPhotoDaoImpl implements DetectedPhotoDao {
    public final RoomDatabase __db;
    /**
     * Writes through the INSERT OR REPLACE statement; built once per DAO against the same
     * database.
     */
    public final DetectedPhotoInsertionAdapter __insertionAdapterOfDetectedPhoto;

    public DetectedPhotoDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDetectedPhoto = new DetectedPhotoInsertionAdapter(__db);
    }

    /**
     * Returns Unit so the Callable in insert has a value to hand back. If the insert or
     * setTransactionSuccessful() throws, the latter is skipped, but endTransaction() still runs in
     * finally.
     */
    private Unit insertInTransaction(DetectedPhoto detectedPhoto) throws Exception {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDetectedPhoto.insert(detectedPhoto);
            this.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Object insert(final DetectedPhoto detectedPhoto, Continuation<? super Unit> continuation) {
        // true asks Room to run this on its transaction executor; the Callable still opens its own
        // transaction in insertInTransaction.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public final Unit call() throws Exception {
                return DetectedPhotoDaoImpl.this.insertInTransaction(detectedPhoto);
            }
        }, continuation);
    }

    @Override
    public Object findByPhotoPath(String photoPath, Continuation<? super DetectedPhoto> continuation) {
        // A fresh query is acquired for each call, and the Callable releases it once it has run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from detected_photos where photo_path=? LIMIT 1", 1);
        // A null path binds SQL NULL, and photo_path = NULL is never true in SQL, so such a lookup
        // matches no row.
        if (photoPath == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, photoPath);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<DetectedPhoto>() {
            @Override
            @NonNull
            public DetectedPhoto call() throws Exception {
                DetectedPhoto detectedPhoto;
                Cursor cursor = DBUtil.query(DetectedPhotoDaoImpl.this.__db, query, false, null);
                try {
                    // Each lookup throws if the column is missing from the result, so a renamed
                    // column fails loudly instead of reading the wrong field.
                    int photoPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_path");
                    int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
                    int faceCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "face_count");
                    int isFaceSmallIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_face_small");
                    if (cursor.moveToFirst()) {
                        // Constructor order is face count, image id, photo path, small flag; e.g.
                        // is_face_small 1 maps to true, 0 to false.
                        detectedPhoto = new DetectedPhoto(cursor.getInt(faceCountIndex), cursor.getLong(imageIdIndex), cursor.isNull(photoPathIndex) ? null : cursor.getString(photoPathIndex), cursor.getInt(isFaceSmallIndex) != 0);
                    } else {
                        // No matching row yields null rather than an exception.
                        detectedPhoto = null;
                    }
                    return detectedPhoto;
                } finally {
                    // The cursor is closed before the query goes back to Room's pool; both steps
                    // run even if mapping throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object countByPhotoPath(String photoPath, Continuation<? super Integer> continuation) {
        // COUNT(*) returns a single row, so LIMIT 1 leaves the result unchanged; the path binding
        // mirrors findByPhotoPath.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) from detected_photos  where photo_path=? LIMIT 1", 1);
        if (photoPath == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, photoPath);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                // Stays null only if no row comes back or the count is NULL; for a path with no
                // rows the count is 0, not null.
                Integer num = null;
                Cursor cursor = DBUtil.query(DetectedPhotoDaoImpl.this.__db, query, false, null);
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

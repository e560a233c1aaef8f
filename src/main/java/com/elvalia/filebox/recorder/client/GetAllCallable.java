/*
 * Reads every row of the prepared query into a list of RecordEntity. RecordDaoImpl.getAll runs it
 * through Single.fromCallable. The query is kept until finalization, so each subscription re-runs
 * it against current data.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GetAllCallable implements Callable {
    public final RecordDaoImpl database;
    public final RoomSQLiteQuery query;

    public GetAllCallable(RecordDaoImpl recordDaoImpl, RoomSQLiteQuery query) {
        this.database = recordDaoImpl;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = androidx.room.util.DBUtil.query(this.database.database, this.query, false, null);
        try {
            // Columns are looked up by name, so the code does not depend on SELECT * returning
            // them in a fixed order. A missing column throws IllegalArgumentException before any
            // row is read.
            int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int fileNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int encodedFileNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "encoded_file_name");
            int fileExtensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_extension");
            int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int createdAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int lastReadAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_read_at");
            int etagIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "etag");
            int fileTotalLengthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_total_length");
            // The list is presized to the row count, so an empty table yields an empty list rather
            // than an error.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String etag = null;
                // Each text column maps SQL NULL to Java null explicitly, and every string field
                // of RecordEntity may therefore be null.
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                String encodedFileName = cursor.isNull(encodedFileNameIndex) ? null : cursor.getString(encodedFileNameIndex);
                String fileExtension = cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex);
                String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                // The long columns are read with no null check.
                long createdAt = cursor.getLong(createdAtIndex);
                long lastReadAt = cursor.getLong(lastReadAtIndex);
                if (!cursor.isNull(etagIndex)) {
                    etag = cursor.getString(etagIndex);
                }
                // The constructor arguments follow the column order url, file_name,
                // encoded_file_name, file_extension, file_path, created_at, last_read_at, etag,
                // file_total_length, which is the same order RecordInsertionAdapter uses to bind
                // them.
                arrayList.add(new RecordEntity(url, fileName, encodedFileName, fileExtension, filePath, createdAt, lastReadAt, etag, cursor.getLong(fileTotalLengthIndex)));
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or a row read throws.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only on finalization and not after call, which keeps it reusable
        // across subscriptions.
        this.query.release();
    }
}

/*
 * Runs a prepared query that has its url already bound and turns the first row into a
 * RecordEntity. RecordDaoImpl.getByUrl wraps it in Single.fromCallable. Only the first row is
 * used, and any later rows are ignored.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import java.util.NoSuchElementException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class GetByUrlCallable implements Callable {
    public final RecordDaoImpl database;
    public final RoomSQLiteQuery query;

    public GetByUrlCallable(RecordDaoImpl recordDaoImpl, RoomSQLiteQuery query) {
        this.database = recordDaoImpl;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.database.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, query, false, null);
        try {
            // Columns are found by name rather than position. A missing column throws
            // IllegalArgumentException before the row is read.
            int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int fileNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int encodedFileNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "encoded_file_name");
            int fileExtensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_extension");
            int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int createdAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int lastReadAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_read_at");
            int etagIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "etag");
            int fileTotalLengthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_total_length");
            RecordEntity recordEntity = null;
            // moveToFirst returns false on an empty cursor, which leaves recordEntity null.
            if (cursor.moveToFirst()) {
                String etag = null;
                // Each text column maps SQL NULL to Java null explicitly, so a row can carry null
                // strings even though the Single itself never emits null.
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
                // The arguments follow the same column order that RecordInsertionAdapter uses when
                // binding an insert.
                recordEntity = new RecordEntity(url, fileName, encodedFileName, fileExtension, filePath, createdAt, lastReadAt, etag, cursor.getLong(fileTotalLengthIndex));
            }
            if (recordEntity != null) {
                return recordEntity;
            }
            // With no matching row the Single fails with, for example, "Query returned empty
            // result set: SELECT * from record_entity WHERE url = ?", and the SQL shows the
            // placeholder, not the url.
            throw new NoSuchElementException("Query returned empty result set: ".concat(query.getSql()));
        } finally {
            // Closing in finally frees the cursor on every path, including the exception above.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only on finalization, so re-subscribing re-runs the same bound
        // query.
        this.query.release();
    }
}

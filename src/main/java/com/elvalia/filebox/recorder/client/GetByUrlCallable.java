package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.k0_2;

import java.util.concurrent.Callable;

/**
 * Reads at most one record for a url. An empty result is reported as an error, never as null.
 */
public final class GetByUrlCallable implements Callable {
    public final RecordDaoImpl database;
    public final k0_2 query;

    public GetByUrlCallable(RecordDaoImpl recordDaoImpl, k0_2 query) {
        this.database = recordDaoImpl;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.database.database;
        k0_2 query = this.query;
        Cursor cursor = l1.b_2.b(roomDatabase, query);
        try {
            // Column indexes are looked up by name, so the column order of SELECT * does not
            // matter here.
            int urlIndex = l1.a_2.a(cursor, "url");
            int fileNameIndex = l1.a_2.a(cursor, "file_name");
            int encodedFileNameIndex = l1.a_2.a(cursor, "encoded_file_name");
            int fileExtensionIndex = l1.a_2.a(cursor, "file_extension");
            int filePathIndex = l1.a_2.a(cursor, "file_path");
            int createdAtIndex = l1.a_2.a(cursor, "created_at");
            int lastReadAtIndex = l1.a_2.a(cursor, "last_read_at");
            int etagIndex = l1.a_2.a(cursor, "etag");
            int fileTotalLengthIndex = l1.a_2.a(cursor, "file_total_length");
            RecordEntity recordEntity = null;
            // Only the first row is read. Any further rows with the same url are ignored.
            if (cursor.moveToFirst()) {
                String etag = null;
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                String encodedFileName = cursor.isNull(encodedFileNameIndex) ? null : cursor.getString(encodedFileNameIndex);
                String fileExtension = cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex);
                String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                // Unlike the string columns, the long columns are read without a null check.
                long createdAt = cursor.getLong(createdAtIndex);
                long lastReadAt = cursor.getLong(lastReadAtIndex);
                if (!cursor.isNull(etagIndex)) {
                    etag = cursor.getString(etagIndex);
                }
                recordEntity = new RecordEntity(url, fileName, encodedFileName, fileExtension, filePath, createdAt, lastReadAt, etag, cursor.getLong(fileTotalLengthIndex));
            }
            if (recordEntity != null) {
                return recordEntity;
            }
            // The message carries the query's SQL text, which helps identify which lookup found
            // nothing.
            throw new EmptyResultSetException("Query returned empty result set: ".concat(query.b()));
        } finally {
            // The cursor is closed even when mapping or the empty-result throw fails.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only when this object is finalized, not after call(). Repeated
        // calls therefore reuse the same bound query.
        this.query.release();
    }
}

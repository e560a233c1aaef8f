/*
 * Tells Room how to insert a RecordEntity: createQuery gives the SQL and bind fills its
 * placeholders from the entity's fields. InsertCallable calls insert on the single instance that
 * RecordDaoImpl holds.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;

public final class RecordInsertionAdapter extends androidx.room.EntityInsertionAdapter<RecordEntity> {
    public RecordInsertionAdapter(RecordDatabase recordDatabase) {
        super(recordDatabase);
    }

    @Override
    @NonNull
    protected final String createQuery() {
        // The nine placeholders correspond, in order, to the indexes 1 to 9 in bind, so adding a
        // column means changing both the SQL and bind.
        return "INSERT OR REPLACE INTO `record_entity` (`url`,`file_name`,`encoded_file_name`,`file_extension`,`file_path`,`created_at`,`last_read_at`,`etag`,`file_total_length`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected final void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, @NonNull RecordEntity obj) {
        RecordEntity recordEntity = obj;
        String str = recordEntity.url;
        // Each nullable string binds NULL explicitly instead of passing null to bindString.
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str);
        }
        String str2 = recordEntity.fileName;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str2);
        }
        String str3 = recordEntity.encodedFileName;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str3);
        }
        String str4 = recordEntity.fileExtension;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str4);
        }
        String str5 = recordEntity.filePath;
        if (str5 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str5);
        }
        // createdAt and lastReadAt are primitive longs, so they are bound directly and can never
        // be NULL.
        supportSQLiteStatement.bindLong(6, recordEntity.createdAt);
        supportSQLiteStatement.bindLong(7, recordEntity.lastReadAt);
        String str6 = recordEntity.etag;
        if (str6 == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, str6);
        }
        // Index 9 is file_total_length, the last column in the insert list.
        supportSQLiteStatement.bindLong(9, recordEntity.fileTotalLength);
    }
}

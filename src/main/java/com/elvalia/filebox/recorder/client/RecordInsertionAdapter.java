package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;

public final class RecordInsertionAdapter extends androidx.room.k_2 {
    public RecordInsertionAdapter(RecordDatabase recordDatabase) {
        super(recordDatabase);
    }

    @Override
    @NonNull
    public final String b() {
        // INSERT OR REPLACE: a row that conflicts on a key is replaced instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `record_entity` (`url`,`file_name`,`encoded_file_name`,`file_extension`,`file_path`,`created_at`,`last_read_at`,`etag`,`file_total_length`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(@NonNull m1.f_2 supportSQLiteStatement, @NonNull Object obj) {
        // Bind indexes are 1-based and must follow the column list in the SQL above. Reordering
        // either side silently stores values in the wrong columns. Null strings are bound as SQL
        // NULL.
        RecordEntity recordEntity = (RecordEntity) obj;
        String str = recordEntity.url;
        if (str == null) {
            supportSQLiteStatement.D0(1);
        } else {
            supportSQLiteStatement.h(1, str);
        }
        String str2 = recordEntity.fileName;
        if (str2 == null) {
            supportSQLiteStatement.D0(2);
        } else {
            supportSQLiteStatement.h(2, str2);
        }
        String str3 = recordEntity.encodedFileName;
        if (str3 == null) {
            supportSQLiteStatement.D0(3);
        } else {
            supportSQLiteStatement.h(3, str3);
        }
        String str4 = recordEntity.fileExtension;
        if (str4 == null) {
            supportSQLiteStatement.D0(4);
        } else {
            supportSQLiteStatement.h(4, str4);
        }
        String str5 = recordEntity.filePath;
        if (str5 == null) {
            supportSQLiteStatement.D0(5);
        } else {
            supportSQLiteStatement.h(5, str5);
        }
        // Primitive long fields cannot be null, so they are bound without a check.
        supportSQLiteStatement.v(6, recordEntity.createdAt);
        supportSQLiteStatement.v(7, recordEntity.lastReadAt);
        String str6 = recordEntity.etag;
        if (str6 == null) {
            supportSQLiteStatement.D0(8);
        } else {
            supportSQLiteStatement.h(8, str6);
        }
        supportSQLiteStatement.v(9, recordEntity.fileTotalLength);
    }
}

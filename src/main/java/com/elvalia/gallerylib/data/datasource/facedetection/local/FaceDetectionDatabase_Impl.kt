/*
 * Concrete FaceDetectionDatabase that creates, opens, checks and clears the detected_photos SQLite
 * table. createOpenHelper gives Room a delegate whose callbacks build the table on first open,
 * drop it on a destructive migration and compare the schema it finds with the expected one. onOpen
 * then records the database and starts invalidation tracking. detectedPhotoDao builds one DAO and
 * shares it with every later caller.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections

class FaceDetectionDatabase_Impl : FaceDetectionDatabase() {

    @Volatile
    private var _detectedPhotoDao: DetectedPhotoDao? = null

    /**
     * Only detected_photos is watched, with no shadow tables or views, so observers hear of
     * changes to that one table.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables, "detected_photos")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate carries schema version 1; the two strings after it are the identity hash
        // and legacy hash that RoomOpenHelper checks against the stored one.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                // Mirrors DetectedPhoto: every column is NOT NULL, the Boolean is stored as
                // INTEGER and photo_path is the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `detected_photos` (`face_count` INTEGER NOT NULL, `image_id` INTEGER NOT NULL, `photo_path` TEXT NOT NULL, `is_face_small` INTEGER NOT NULL, PRIMARY KEY(`photo_path`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the identity hash that later opens compare with, to spot a changed
                // schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b7e1d9a5c2f4e6a8d0c1b3e5f7a9c2d')")
            }

            // Used for a destructive migration: the table is dropped first, then each registered
            // callback is told.
            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `detected_photos`")
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onDestructiveMigration(_db)
                    }
                }
            }

            override fun onCreate(_db: SupportSQLiteDatabase) {
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onCreate(_db)
                    }
                }
            }

            override fun onOpen(_db: SupportSQLiteDatabase) {
                // The open database is recorded and tracking started before user callbacks run, so
                // those callbacks see a ready database.
                mDatabase = _db
                internalInitInvalidationTracker(_db)
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onOpen(_db)
                    }
                }
            }

            override fun onPreMigrate(_db: SupportSQLiteDatabase) {
            }

            override fun onPostMigrate(_db: SupportSQLiteDatabase) {
                // Clears FTS sync triggers after any migration; this schema declares no FTS table.
                dropFtsSyncTriggers(_db)
            }

            // Describes the expected table (four NOT NULL columns, photo_path at primary key
            // position 1, no foreign keys or indices) and compares it with what TableInfo.read
            // finds. Any mismatch fails the open, with both descriptions in the message.
            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsDetectedPhotos = HashMap<String, TableInfo.Column>(4)
                _columnsDetectedPhotos.put("face_count", TableInfo.Column("face_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDetectedPhotos.put("image_id", TableInfo.Column("image_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDetectedPhotos.put("photo_path", TableInfo.Column("photo_path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDetectedPhotos.put("is_face_small", TableInfo.Column("is_face_small", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDetectedPhotos = HashSet<TableInfo.ForeignKey>(0)
                val _indicesDetectedPhotos = HashSet<TableInfo.Index>(0)
                val _infoDetectedPhotos = TableInfo("detected_photos", _columnsDetectedPhotos, _foreignKeysDetectedPhotos, _indicesDetectedPhotos)
                val _existingDetectedPhotos = TableInfo.read(_db, "detected_photos")
                if (!_infoDetectedPhotos.equals(_existingDetectedPhotos)) {
                    return RoomOpenHelper.ValidationResult(false, "detected_photos(com.elvalia.gallerylib.data.datasource.facedetection.local.DetectedPhoto).\n"
                            + " Expected:\n" + _infoDetectedPhotos + "\n" + " Found:\n" + _existingDetectedPhotos)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "3b7e1d9a5c2f4e6a8d0c1b3e5f7a9c2d", "9d2c4e6f8a0b1c3d5e7f9a1b3c5d7e9f")
        // The helper comes from the config's factory, under the configured database name, with the
        // callback above.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        _sqliteConfig.name(config.name).callback(_openCallback)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig.build())
    }

    /**
     * Throws on the main thread. The finally block ends the transaction even if the delete fails,
     * then checkpoints the WAL. It runs VACUUM only when no outer transaction is still open, since
     * SQLite refuses VACUUM inside one.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `detected_photos`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(DetectedPhotoDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * Double-checked: once the DAO exists, the fast path skips the lock. The repeated null check
     * inside the lock keeps two racing callers from building two DAOs.
     */
    override fun detectedPhotoDao(): DetectedPhotoDao {
        if (_detectedPhotoDao != null) {
            return _detectedPhotoDao!!
        }
        synchronized(this) {
            if (_detectedPhotoDao == null) {
                _detectedPhotoDao = DetectedPhotoDaoImpl(this)
            }
            return _detectedPhotoDao!!
        }
    }
}

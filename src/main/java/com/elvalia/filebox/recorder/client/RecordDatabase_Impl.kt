package com.elvalia.filebox.recorder.client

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

class RecordDatabase_Impl : RecordDatabase() {

    @Volatile
    private var _recordDao: RecordDao? = null

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables, "record_entity")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `record_entity` (`url` TEXT NOT NULL, `file_name` TEXT, `encoded_file_name` TEXT, `file_extension` TEXT, `file_path` TEXT, `created_at` INTEGER NOT NULL, `last_read_at` INTEGER NOT NULL, `etag` TEXT, `file_total_length` INTEGER NOT NULL, PRIMARY KEY(`url`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1d0c3b8e2a4f5d9c7b1a0e3d2c4b5a')")
            }

            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `record_entity`")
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
                dropFtsSyncTriggers(_db)
            }

            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsRecordEntity = HashMap<String, TableInfo.Column>(9)
                _columnsRecordEntity.put("url", TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecordEntity.put("file_name", TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecordEntity.put("encoded_file_name", TableInfo.Column("encoded_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecordEntity.put("file_extension", TableInfo.Column("file_extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecordEntity.put("file_path", TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecordEntity.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecordEntity.put("last_read_at", TableInfo.Column("last_read_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecordEntity.put("etag", TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecordEntity.put("file_total_length", TableInfo.Column("file_total_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRecordEntity = HashSet<TableInfo.ForeignKey>(0)
                val _indicesRecordEntity = HashSet<TableInfo.Index>(0)
                val _infoRecordEntity = TableInfo("record_entity", _columnsRecordEntity, _foreignKeysRecordEntity, _indicesRecordEntity)
                val _existingRecordEntity = TableInfo.read(_db, "record_entity")
                if (!_infoRecordEntity.equals(_existingRecordEntity)) {
                    return RoomOpenHelper.ValidationResult(false, "record_entity(com.elvalia.filebox.recorder.client.RecordEntity).\n"
                            + " Expected:\n" + _infoRecordEntity + "\n" + " Found:\n" + _existingRecordEntity)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "6f1d0c3b8e2a4f5d9c7b1a0e3d2c4b5a", "0b8e4c2d6a1f3e5c7d9b2a4c6e8f0a1b")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        _sqliteConfig.name(config.name).callback(_openCallback)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig.build())
    }

    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `record_entity`")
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
        _typeConvertersMap.put(RecordDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun recordDao(): RecordDao {
        if (_recordDao != null) {
            return _recordDao!!
        }
        synchronized(this) {
            if (_recordDao == null) {
                _recordDao = RecordDaoImpl(this)
            }
            return _recordDao!!
        }
    }
}

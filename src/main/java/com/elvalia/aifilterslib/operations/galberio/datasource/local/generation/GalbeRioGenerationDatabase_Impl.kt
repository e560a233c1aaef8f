/*
 * Defines and checks the on-device SQLite schema for a single table, face_swap_generation, which
 * is keyed by a text correlationID and also holds a creation timestamp and an optional context
 * string. Room calls createOpenHelper, which wraps a schema delegate in a RoomOpenHelper. That
 * helper creates the tables on a fresh database, validates the stored schema on later opens, and
 * forwards lifecycle events to any registered callbacks. The identity hash written into
 * room_master_table must match the first hash passed to RoomOpenHelper. The invalidation tracker
 * watches the same single table and starts only once onOpen has stored the database handle.
 */
package com.elvalia.aifilterslib.operations.galberio.datasource.local.generation

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import faceswapstore.GalbeRioGenerationDao
import java.util.Collections

class GalbeRioGenerationDatabase_Impl : GalbeRioGenerationDatabase() {

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        // Only face_swap_generation is observed, with no shadow or view tables, so queries that
        // observe data react to writes on that one table.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "face_swap_generation")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 1 passed to Delegate is the schema version; if a future version raises it, a
        // matching Migration or destructive fallback will be needed.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `face_swap_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `galbeRioGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The row with id 42 stores the schema identity hash, and the same string is
                // passed below; on later opens RoomOpenHelper compares the two to detect a changed
                // schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8e0aa743c8767db499da241c075139d')")
            }

            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `face_swap_generation`")
                // This runs during destructive migration, so callbacks learn that data was wiped
                // only after the table is gone.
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
                // The handle is stored and the tracker is initialized before the user callbacks
                // run, so a callback that queries sees a tracked, usable database.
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
                // Removes leftover FTS content-sync triggers after migration; this schema declares
                // no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db)
            }

            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsGalbeRioGeneration = HashMap<String, TableInfo.Column>(3)
                // The arguments are name, SQL type, not-null flag, primary-key position (1 marks
                // correlationID as the sole key column, 0 means not a key) and default value.
                _columnsGalbeRioGeneration.put("correlationID", TableInfo.Column("correlationID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalbeRioGeneration.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalbeRioGeneration.put("galbeRioGenerationContext", TableInfo.Column("galbeRioGenerationContext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysGalbeRioGeneration = HashSet<TableInfo.ForeignKey>(0)
                val _indicesGalbeRioGeneration = HashSet<TableInfo.Index>(0)
                val _infoGalbeRioGeneration = TableInfo("face_swap_generation", _columnsGalbeRioGeneration, _foreignKeysGalbeRioGeneration, _indicesGalbeRioGeneration)
                val _existingGalbeRioGeneration = TableInfo.read(_db, "face_swap_generation")
                // Column types, nullability, key positions, foreign keys and indices must all
                // match; otherwise a false result with both descriptions makes RoomOpenHelper
                // reject the open.
                if (!_infoGalbeRioGeneration.equals(_existingGalbeRioGeneration)) {
                    return RoomOpenHelper.ValidationResult(false, "face_swap_generation(com.elvalia.aifilterslib.operations.galberio.datasource.local.generation.GalbeRioGenerationEntity).\n"
                            + " Expected:\n" + _infoGalbeRioGeneration + "\n" + " Found:\n" + _existingGalbeRioGeneration)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "a8e0aa743c8767db499da241c075139d", "3b2fd190db0ad6e87b07979bf0c6e7a4")
        // The database file name and the open callback go into the configuration, and the factory
        // supplied in config builds the actual helper.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        _sqliteConfig.name(config.name).callback(_openCallback)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig.build())
    }

    /**
     * No automatic migrations exist, so any version change needs manually supplied migrations.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    // The DAO needs no type converters.
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(GalbeRioGenerationDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }
}

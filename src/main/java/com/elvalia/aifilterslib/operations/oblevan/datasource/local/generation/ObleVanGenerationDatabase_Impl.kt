/*
 * Builds a Room database over SQLite with one table, animate_diff_generation, keyed by
 * correlationID. createOpenHelper sets up a RoomOpenHelper delegate at schema version 1. The
 * delegate creates, drops and validates that table, and passes create, open and
 * destructive-migration events on to any registered callbacks. onOpen stores the database and
 * starts the invalidation tracker, which watches the same table. clearAllTables empties it and
 * then checkpoints and vacuums, and the DAO is built on first request and then reused.
 */
package com.elvalia.aifilterslib.operations.oblevan.datasource.local.generation

import androidx.datastore.preferences.protobuf.f1_2
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.AnimateDiffGenerationDao
import dao.AnimateDiffGenerationDao_Impl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ObleVanGenerationDatabase_Impl : ObleVanGenerationDatabase() {
  /**
   * Built once, on the first call to obleVanGenerationDao, and given this database instance.
   */
  private val _obleVanGenerationDao: Lazy<AnimateDiffGenerationDao> = lazy {
    AnimateDiffGenerationDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The first string passed after the delegate equals the value written into room_master_table,
    // and RoomOpenHelper compares the two when an existing file is opened.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // correlationID is the primary key, so a second row with the same ID breaks the
        // constraint; obleVanGenerationContext is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `animate_diff_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `obleVanGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites a row with the same id instead of failing, so running
        // creation again still leaves one row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc6887e1466b1dac4bdd613b83772864')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `animate_diff_generation`")
        // When mCallbacks is null the loop is skipped.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The database is recorded and the tracker set up before user callbacks run, so a callback
        // that queries or observes the table finds both ready.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Expected shape: column name, SQL type, NOT NULL flag, primary-key position (1 for
        // correlationID, 0 outside the key) and no default.
        val _columnsObleVanGeneration: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsObleVanGeneration.put("correlationID", TableInfo.Column("correlationID", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsObleVanGeneration.put("createdAt", TableInfo.Column("createdAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsObleVanGeneration.put("obleVanGenerationContext", TableInfo.Column("obleVanGenerationContext",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysObleVanGeneration: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesObleVanGeneration: HashSet<TableInfo.Index> = HashSet(0)
        val _infoObleVanGeneration: TableInfo = TableInfo("animate_diff_generation",
            _columnsObleVanGeneration, _foreignKeysObleVanGeneration,
            _indicesObleVanGeneration)
        // Reads the real columns, foreign keys and indices from the file; any difference, such as
        // a missing column or changed nullability, returns an invalid result whose message shows
        // both shapes, and the open fails.
        val _existingObleVanGeneration: TableInfo = TableInfo.read(db, "animate_diff_generation")
        if (!_infoObleVanGeneration.equals(_existingObleVanGeneration)) {
          return RoomOpenHelper.ValidationResult(false, """
              animate_diff_generation(com.elvalia.aifilterslib.operations.oblevan.datasource.local.generation.ObleVanGenerationEntity).
               Expected:
              ${_infoObleVanGeneration}
               Found:
              ${_existingObleVanGeneration}
              """.trimIndent())
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "fc6887e1466b1dac4bdd613b83772864", "25e3c505cb653449947c897940874bf8")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, MutableSet<String>> = HashMap(0)
    // Only animate_diff_generation is observed; there are no shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "animate_diff_generation")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `animate_diff_generation`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint writes the deletions into the main file before VACUUM shrinks it;
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // The DAO needs no type converters.
    _typeConvertersMap.put(AnimateDiffGenerationDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * At version 1 there are no auto-migrations or specs, so this and getAutoMigrations return empty
   * collections.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out f1_2>> {
    val _autoMigrationSpecsSet: HashSet<Class<out f1_2>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out f1_2>, f1_2>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily built DAO.
   */
  public override fun obleVanGenerationDao(): AnimateDiffGenerationDao = _obleVanGenerationDao.value
}

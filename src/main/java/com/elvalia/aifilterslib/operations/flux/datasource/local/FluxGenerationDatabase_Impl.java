/*
 * A Room database for a single `flux_generation` table, keyed by a text correlation ID, with a
 * creation time and an optional serialized context. The SQLite open helper is built around one
 * anonymous callback object. Its methods create the schema, drop it and notify the registered
 * callbacks, record the opened database, and check that the live table matches the expected column
 * layout. The remaining overrides give the table name to the invalidation tracker. They also
 * report no auto-migrations and register `FluxGenerationConverters` with no dependencies.
 */
package com.elvalia.aifilterslib.operations.flux.datasource.local;

import androidx.annotation.NonNull;
import androidx.datastore.preferences.protobuf.f1_2;
import androidx.room.RoomDatabase;
import androidx.room.h_2;
import androidx.room.j0_2;
import androidx.room.n_2;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import converters.FluxGenerationConverters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FluxGenerationDatabase_Impl extends FluxGenerationDatabase {
  @Override
  @NonNull
  public n_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so only `flux_generation` is tracked.
    return new n_2(this, _shadowTablesMap, _viewTables, "flux_generation");
  }

  @Override
  @NonNull
  public m1.c_2 e(@NonNull final h_2 config) {
    final j0_2 _openCallback = new j0_2(config, new j0_2.a_2(1) {
      @Override
      public void a(@NonNull final FrameworkSQLiteDatabase _db) {
        // Because `correlationID` is the primary key, inserting a second row with the same ID
        // conflicts instead of adding a duplicate.
        _db.J("CREATE TABLE IF NOT EXISTS `flux_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `fluxGenerationContext` TEXT, PRIMARY KEY(`correlationID`))");
        _db.J("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, even if this runs again.
        _db.J("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61c6bfd27ae8d16803e68dafa0c3ca28')");
      }

      @Override
      public void b(@NonNull final FrameworkSQLiteDatabase _db) {
        // Dropping the table discards every stored generation before each registered callback's
        // `a` is run with the same database.
        _db.J("DROP TABLE IF EXISTS `flux_generation`");
        final List<? extends RoomDatabase.b_2> _callbacks = FluxGenerationDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (RoomDatabase.b_2 _callback : _callbacks) {
            _callback.a(_db);
          }
        }
      }

      @Override
      public void c(@NonNull final FrameworkSQLiteDatabase _db) {
        final List<? extends RoomDatabase.b_2> _callbacks = FluxGenerationDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (RoomDatabase.b_2 _callback : _callbacks) {
            // The callbacks take no action when the database is created.
          }
        }
      }

      @Override
      public void d(@NonNull final FrameworkSQLiteDatabase _db) {
        // The database is stored in field `a` first, then `m` runs, then each callback's `b` runs
        // in list order.
        FluxGenerationDatabase_Impl.this.a = _db;
        FluxGenerationDatabase_Impl.this.m(_db);
        final List<? extends RoomDatabase.b_2> _callbacks = FluxGenerationDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (RoomDatabase.b_2 _callback : _callbacks) {
            _callback.b(_db);
          }
        }
      }

      @Override
      public void e() {
      }

      @Override
      public void f(@NonNull final FrameworkSQLiteDatabase _db) {
        l1.b_2.a(_db);
      }

      @Override
      @NonNull
      public j0_2.b_2 g(@NonNull final FrameworkSQLiteDatabase _db) {
        // These values mirror the CREATE TABLE statement: the leading 1 appears only on
        // `correlationID`, the sole primary-key column, and the booleans match NOT NULL (true for
        // both non-null columns, false for the nullable context).
        final HashMap<String, l1.c_2.a_2> _columnsFluxGeneration = new HashMap<String, l1.c_2.a_2>(3);
        _columnsFluxGeneration.put("correlationID", new l1.c_2.a_2(1, "correlationID", "TEXT", null, true, 1));
        _columnsFluxGeneration.put("createdAt", new l1.c_2.a_2(0, "createdAt", "INTEGER", null, true, 1));
        _columnsFluxGeneration.put("fluxGenerationContext", new l1.c_2.a_2(0, "fluxGenerationContext", "TEXT", null, false, 1));
        final HashSet<l1.c_2.b_2> _foreignKeysFluxGeneration = new HashSet<l1.c_2.b_2>(0);
        final HashSet<l1.c_2.d_2> _indicesFluxGeneration = new HashSet<l1.c_2.d_2>(0);
        final l1.c_2 _infoFluxGeneration = new l1.c_2("flux_generation", _columnsFluxGeneration, _foreignKeysFluxGeneration, _indicesFluxGeneration);
        final l1.c_2 _existingFluxGeneration = l1.c_2.a(_db, "flux_generation");
        // Any inequality between the expected description and the one read from the database
        // yields a false result, with a message that prints both so the mismatch can be seen.
        if (!_infoFluxGeneration.equals(_existingFluxGeneration)) {
          return new j0_2.b_2(false, "flux_generation(com.elvalia.aifilterslib.operations.flux.datasource.local.FluxGenerationEntity).\n"
                  + " Expected:\n" + _infoFluxGeneration + "\n"
                  + " Found:\n" + _existingFluxGeneration);
        }
        return new j0_2.b_2(true, null);
      }
    }, "61c6bfd27ae8d16803e68dafa0c3ca28", "9465c5db3a5361e3454b06e11b8f6034");
    // The name, the `b` value and the open callback must all be set on the builder before `a()`
    // builds the configuration that the factory in `config.c` opens.
    final m1.c_2.b_2.a_2 _sqliteConfig = m1.c_2.b_2.a(config.a);
    _sqliteConfig.b = config.b;
    _sqliteConfig.c = _openCallback;
    return config.c.a(_sqliteConfig.a());
  }

  @Override
  @NonNull
  public List f(@NonNull final LinkedHashMap autoMigrationSpecsMap) {
    // The spec map is ignored and an empty list is returned.
    return new ArrayList<Object>();
  }

  @Override
  @NonNull
  public Set<Class<? extends f1_2>> h() {
    final Set<Class<? extends f1_2>> _autoMigrationSpecs = new HashSet<Class<? extends f1_2>>();
    return _autoMigrationSpecs;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> i() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter class is registered with an empty list, meaning it depends on no other
    // converters.
    _typeConvertersMap.put(FluxGenerationConverters.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}

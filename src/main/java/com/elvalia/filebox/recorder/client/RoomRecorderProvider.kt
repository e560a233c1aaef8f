/*
 * Builds one RoomRecorder on the first request and returns that same instance on later calls. The
 * database is named after the app's package with a _box_db_v2 suffix. When a migration is missing,
 * Room drops and recreates the database, and the callback then reports the event as an SQLWarning
 * through the shared error reporter.
 */
package com.elvalia.filebox.recorder.client

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import recorder.RecordRepository
import java.net.UnknownHostException
import java.sql.SQLWarning
import log.ErrorReporterHolder

/**
 * Room db provider class.
 * */
object RoomRecorderProvider {

    private var instance: RoomRecorder? = null

    fun getRecorder(
        context: Context
    ): RecordRepository {
        // Only the context from the first call is used, and later calls ignore theirs.
        return instance ?: run {
            instance = RoomRecorder(
                mapper = RecordMapper(),
                roomRecorderDatabase = Room.databaseBuilder(
                    context = context,
                    klass = RecordDatabase::class.java,
                    name = "${context.packageName}_box_db_v2"
                )
                    .addCallback(FallbackCallback())
                    .fallbackToDestructiveMigration()
                    .build()
            )
            instance!!
        }
    }


    class FallbackCallback : RoomDatabase.Callback() {
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            val throwable: Throwable =
                SQLWarning("Database fallback happened. ${db.version} ")
            if (throwable !is UnknownHostException) {
                // If no reporter listener is set, only a log hint is written, because the safe
                // call below skips the report.
                if (ErrorReporterHolder.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporterHolder.listener?.report(throwable)
            }
        }
    }
}

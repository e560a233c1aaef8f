/*
 * Runs two background cleanup passes over stored file records and tracks when both have ended. One
 * pass compares all records with the external and cache file listings through SyncPlanCombiner and
 * deletes invalid records and files. The other deletes records not read for more than 30 days.
 * Each pass reports to a CallbackCompletableObserver whose handlers set a flag, and isSyncFinished
 * needs both flags. Both observers go into one disposable holder so cancel can stop them together.
 */
package com.elvalia.filebox.core.sync

import android.content.Context
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFileCleaner
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFileLister
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.ConsentFailureListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.InsetsListenerAdapter
import files.FileControllerFactory
import com.applovin.impl.ct
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileRecord
import com.elvalia.filebox.recorder.client.RoomRecorderProvider
import disposable.addDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.ObservableFromIterable
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleToObservable
import app.storage.validation.InvalidDataState
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

internal class SyncControllerImpl
constructor(appContext: Context) : SyncController2 {

    private val recorder = lazy { RoomRecorderProvider.getRecorder(appContext) }
    private val cacheFileController = lazy { FileControllerFactory.create(appContext, DirectoryType.CACHE) }
    private val externalFileController = lazy { FileControllerFactory.create(appContext, DirectoryType.EXTERNAL) }

    private var disposables: io.reactivex.disposables.a_2 = io.reactivex.disposables.a_2()

    // Set on both completion and error of the record pass, so true means the pass ended, not that
    // it succeeded.
    internal var recordsSyncDone: Boolean = false
    internal var oldRecordsDeleted: Boolean = false

    override fun isSyncFinished(): Boolean {
        return recordsSyncDone && oldRecordsDeleted
    }

    override fun startSync() {
        // Cancelling first keeps a rerun from leaving earlier pipelines alive beside new ones;
        // once both passes have ended in this instance, every later call returns below.
        cancel()

        if (isSyncFinished()) {
            return
        }

        //reset done variables
        disposables = io.reactivex.disposables.a_2()
        // Flags are cleared only after the finished check, so a run cancelled midway restarts both
        // passes from scratch.
        recordsSyncDone = false
        oldRecordsDeleted = false

        if (disposables.c) {
            return
        }

        // SyncPlanCombiner marks a record invalid when no listed file has its originalFilePath, or
        // when a known fileTotalLength exceeds the file's length: 5,000 recorded bytes against a
        // 3,000-byte file is invalid, while UNKNOWN (-1) skips the check. Invalid records are
        // deleted first, then external files are cleaned, then cache files, each step after the
        // previous completes.
        val ioScheduler = pf.a_2.b

        //remove invalid records and files
        val recordsSyncCompletable = SingleFlatMapCompletable(
            if_.t_2.f(
                recorder.value.getAllRecords(),
                SingleCreate(ArtisanShareFileLister(externalFileController.value)),
                SingleCreate(ArtisanShareFileLister(cacheFileController.value)),
                SyncPlanCombiner()
            ),
            SyncResultMapper { input: InvalidDataState ->
                CompletableAndThenCompletable(
                    CompletableAndThenCompletable(
                        recorder.value.deleteRecords(input.invalidRecords),
                        CompletableCreate(
                            ArtisanShareFileCleaner(
                                input.invalidExternalFiles
                            )
                        )
                            .e(ioScheduler)
                    ),
                    CompletableCreate(
                        ArtisanShareFileCleaner(
                            input.invalidCacheFiles
                        )
                    )
                        .e(ioScheduler)
                )
                    .e(ioScheduler)
            }
        )
            .e(ioScheduler)
            .c(ioScheduler)
        // CallbackCompletableObserver takes the error consumer first and the completion action
        // second; both set recordsSyncDone, so a failed pass still counts as ended.
        val recordsSyncObserver = CallbackCompletableObserver(
            ConsumerAdapter {
                recordsSyncDone = true
            },
            RecordsSyncDoneAction(this)
        )
        recordsSyncCompletable.a(recordsSyncObserver)
        // Kept in the holder so cancel can dispose this subscription.
        disposables.addDisposable(recordsSyncObserver)

        //records not read for 30 days and their files
        val currentTimeInMillis = Date().time
        // All records are compared with one captured currentTimeInMillis. The lambda tests a gap
        // over TimeUnit.DAYS.toMillis(30) = 2,592,000,000 ms: a record last read 31 days earlier
        // (2,678,400,000 ms) matches, one read exactly 30 days earlier does not. Each match runs
        // deleteRecord, then two CompletableCreate steps built from its original file path.
        val oldFilesCompletable = ObservableFlatMapCompletableCompletable(
            io.reactivex.internal.operators.observable.e_2(
                SingleToObservable(recorder.value.getAllRecords())
                    .a(
                        SyncModelMapper { records: List<FileRecord> ->
                            ObservableFromIterable(records)
                        }
                    ),
                InsetsListenerAdapter { record: FileRecord ->
                    currentTimeInMillis - record.lastReadDate > TimeUnit.DAYS.toMillis(30)
                }
            ),
            SyncStatusMapper { record: FileRecord ->
                CompletableAndThenCompletable(
                    CompletableAndThenCompletable(
                        recorder.value.deleteRecord(record),
                        CompletableCreate(
                            ct(
                                File(
                                    record.originalFilePath
                                )
                            )
                        )
                            .e(ioScheduler)
                    ),
                    CompletableCreate(
                        ct(
                            File(
                                record.originalFilePath
                            )
                        )
                    )
                        .e(ioScheduler)
                )
            }
        )
            .e(ioScheduler)
            .c(ioScheduler)
            .e(ioScheduler)
            .c(ioScheduler)
        // As in the record pass, the error handler wraps a lambda setting oldRecordsDeleted, and
        // the completion action sets it too.
        val oldFilesObserver = CallbackCompletableObserver(
            ConsentFailureListener {
                oldRecordsDeleted = true
            },
            OldRecordsDeletedAction(this)
        )
        oldFilesCompletable.a(oldFilesObserver)
        disposables.addDisposable(oldFilesObserver)

    }

    // Disposing stops both passes but leaves the flags untouched, so isSyncFinished stays false
    // unless both had already ended.
    override fun cancel() {
        if (disposables.c.not()) {
            disposables.dispose()
        }
    }
}

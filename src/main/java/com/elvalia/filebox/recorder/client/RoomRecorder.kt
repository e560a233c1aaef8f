/*
 * Adapts the Room dao to RecordRepository, turning RecordEntity rows into FileRecord values
 * through the mapper, and back by hand in create. Every call returns an Rx type subscribed on the
 * io scheduler, so no database work starts until something subscribes. read and updateLastReadTime
 * first count rows for the url and only then read or update, so a url with no row yields no error.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.FileRecord
import recorder.RecordRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Recorder database is room db
 */
internal class RoomRecorder(
    private val mapper: RecordMapper,
    roomRecorderDatabase: RecordDatabase
) : RecordRepository {

    private val dao: RecordDao = roomRecorderDatabase.recordDao()

    override fun readAll(): Single<List<FileRecord>> {
        // Each list from dao.all is mapped item by item to FileRecord and collected back into a
        // list.
        return dao.all.flatMap {
            Observable.fromIterable(it).map(mapper::toRecord).toList().subscribeOn(Schedulers.io())
        }.subscribeOn(Schedulers.io())
    }

    override fun read(url: String): Single<FileRecord> {
        return dao.countByUrl(url).flatMap { itemCount ->
            if (itemCount > 0) {
                dao.getByUrl(url).map(mapper::toRecord)
            } else {
                // When no row matches, a blank FileRecord with empty strings and zero numbers is
                // emitted, so callers get a placeholder record instead of an error.
                Single.just(FileRecord(
                    "", "", "",
                    "", "", 0,
                    0, "", 0
                ))
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun updateLastReadTime(lastReadTime: Long, url: String): Completable {
        return dao.countByUrl(url).flatMapCompletable { itemCount ->
            if (itemCount > 0) {
                dao.updateLastReadAt(lastReadTime, url)
            } else {
                // A url with no row completes without writing anything.
                Completable.complete()
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun delete(record: FileRecord): Completable {
        return dao.deleteByUrl(record.url).subscribeOn(Schedulers.io())
    }

    override fun create(record: FileRecord): Completable {
        return Single.just(record).map {
            // Field names differ between the two types: originalFilePath goes to filePath,
            // createdDate to createdAt and lastReadDate to lastReadAt.
            RecordEntity(
                url = record.url,
                fileName = record.fileName,
                encodedFileName = record.encodedFileName,
                fileExtension = record.fileExtension,
                filePath = record.originalFilePath,
                createdAt = record.createdDate,
                lastReadAt = record.lastReadDate,
                etag = record.etag,
                fileTotalLength = record.fileTotalLength
            )
        }.flatMapCompletable {
            dao.insert(it)
        }.subscribeOn(Schedulers.io())
    }

    override fun deleteAll(records: List<FileRecord>): Completable {
        // The urls are copied into an ArrayList before they are passed to deleteByUrls.
        return dao.deleteByUrls(ArrayList(records.map { it.url })).subscribeOn(Schedulers.io())
    }
}

/*
 * Rx contract over the records. Reads give a Single and writes give a Completable with no value; a
 * single record is found by its url.
 */
package recorder

import com.elvalia.filebox.core.FileRecord
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Keeps the file box records (one per downloaded url).
 */
interface RecordRepository {

    fun readAll(): Single<List<FileRecord>>

    fun read(url: String): Single<FileRecord>

    fun updateLastReadTime(lastReadTime: Long, url: String): Completable

    fun delete(record: FileRecord): Completable

    fun create(record: FileRecord): Completable

    fun deleteAll(records: List<FileRecord>): Completable
}

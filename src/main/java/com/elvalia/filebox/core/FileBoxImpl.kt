package com.elvalia.filebox.core

import app.network.ServerSetting
import android.content.Context
import com.elvalia.filebox.core.sync.ContentLengthType
import com.elvalia.filebox.recorder.client.RoomRecorderProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import okhttp3.Request
import recorder.RecordRepository
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Date

/**
 * Downloads each url once into a folder, records it and serves the local file until it expires.
 * One subject per url: callers asking for the same url share the download.
 */
class FileBoxImpl(context: Context, private val config: FileBoxConfig) : FileBoxService {

    private val appContext = context.applicationContext

    val disposables = CompositeDisposable()

    val subjectMap = HashMap<String, BehaviorSubject<FileBoxResponse>>()

    private val createdDateMap = HashMap<String, Long>()

    val recordRepository: RecordRepository = RoomRecorderProvider.getRecorder(appContext)

    private val client = OkHttpClient()

    private val folder: File by lazy {
        val dir = when (config.directoryType) {
            DirectoryType.EXTERNAL -> appContext.getExternalFilesDir(FOLDER_NAME) ?: File(appContext.filesDir, FOLDER_NAME)
            DirectoryType.CACHE -> File(appContext.cacheDir, FOLDER_NAME)
        }
        dir.apply { mkdirs() }
    }

    @Synchronized
    override fun fetchItem(fileRequest: FileBoxRequest): Observable<FileBoxResponse> {
        subjectMap[fileRequest.url]?.let { cached ->
            val created = createdDateMap[fileRequest.url]
            if (created == null || Date().time - created < config.expiredTimeInMillis) return cached
        }
        createdDateMap.remove(fileRequest.url)
        // A fresh subject: holders of the expired one keep their result instead of being driven
        // back to loading, or to an error if the new download fails.
        val subject = BehaviorSubject.create<FileBoxResponse>()
        subjectMap[fileRequest.url] = subject
        disposables.add(
            recordRepository.read(fileRequest.url)
                .subscribeOn(Schedulers.io())
                .subscribe({ stored -> load(fileRequest.url, stored, subject) }, {
                    synchronized(this@FileBoxImpl) { subjectMap.remove(fileRequest.url) }
                    subject.onNext(errorOf(fileRequest.url, it))
                })
        )
        return subject
    }

    override fun observeFiles(uniqueMultiArgumentRequest: FileBoxMultiRequest): Flow<FileBoxResult> {
        val requests = uniqueMultiArgumentRequest.fileBoxRequestList
        if (requests.isEmpty()) return flowOf(FileBoxResult.FileBoxResultSuccess(emptyList()))
        val combined = Observable.combineLatest(requests.map { fetchItem(it) }, FileBoxResultCombiner())
        return callbackFlow {
            val disposable = combined.subscribe({ trySend(it) }, { close(it) }, { close() })
            awaitClose { disposable.dispose() }
        }
    }

    private fun load(url: String, stored: FileRecord, subject: BehaviorSubject<FileBoxResponse>) {
        val now = Date().time
        val file = File(stored.originalFilePath)
        if (stored.url.isNotEmpty() && file.exists() && now - stored.createdDate < config.expiredTimeInMillis) {
            disposables.add(recordRepository.updateLastReadTime(now, url).subscribe({}, {}))
            synchronized(this) { createdDateMap[url] = stored.createdDate }
            subject.onNext(FileBoxResponse.FileBoxResponseSuccess(stored.copy(lastReadDate = now)))
            return
        }
        val record = newRecord(url)
        subject.onNext(FileBoxResponse.FileBoxResponseLoading(record))
        try {
            val downloaded = download(record, subject)
            recordRepository.create(downloaded).blockingAwait()
            synchronized(this) { createdDateMap[url] = downloaded.createdDate }
            subject.onNext(FileBoxResponse.FileBoxResponseSuccess(downloaded))
        } catch (e: Exception) {
            File(record.originalFilePath).delete()
            synchronized(this) { subjectMap.remove(url) }
            subject.onNext(FileBoxResponse.FileBoxResponseError(record, e))
        }
    }

    private fun download(record: FileRecord, subject: BehaviorSubject<FileBoxResponse>): FileRecord {
        client.newCall(Request.Builder().url(ServerSetting.url(record.url)).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${record.url}")
            val body = response.body ?: throw IOException("Empty body for ${record.url}")
            val total = body.contentLength()
            val target = File(record.originalFilePath)
            var read = 0L
            body.byteStream().use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        read += count
                        if (total > 0) {
                            subject.onNext(FileBoxResponse.FileBoxResponseProgress(record, read.toFloat() / total))
                        }
                    }
                }
            }
            return record.copy(
                createdDate = Date().time,
                lastReadDate = Date().time,
                etag = response.header("ETag") ?: "",
                fileTotalLength = if (total > 0) total else ContentLengthType.UNKNOWN.lengthValue
            )
        }
    }

    private fun newRecord(url: String): FileRecord {
        val fileName = url.substringBefore('?').substringAfterLast('/')
        val extension = fileName.substringAfterLast('.', "")
        val encoded = MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val encodedFileName = if (extension.isEmpty()) encoded else "$encoded.$extension"
        return FileRecord(
            url = url,
            originalFilePath = File(folder, encodedFileName).absolutePath,
            fileName = fileName,
            encodedFileName = encodedFileName,
            fileExtension = extension,
            createdDate = 0,
            lastReadDate = 0,
            etag = "",
            fileTotalLength = ContentLengthType.UNKNOWN.lengthValue
        )
    }

    private fun errorOf(url: String, throwable: Throwable): FileBoxResponse =
        FileBoxResponse.FileBoxResponseError(newRecord(url), throwable)

    private companion object {
        const val FOLDER_NAME = "filebox"
    }
}

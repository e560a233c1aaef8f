/*
 * Builds one multi-file request from an item's download paths, with one request per path, and
 * returns the file box's observation flow for it.
 */
package com.elvalia.cartoonlib.ui.edit.downloader

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResult
import com.elvalia.filebox.core.FileBoxService

import edititems.DownloadItem

import kotlinx.coroutines.flow.Flow

class FileBoxDownloader(private val fileBox: FileBoxService) {

    fun <T : DownloadItem<out BaseDrawData>> download(item: T): Flow<FileBoxResult> {
        val requestList =
            mutableListOf<FileBoxRequest>().apply {
                // Null paths leave the list empty, so an empty multi-request is still passed to
                // observeFiles.
                item.drawData.downloadPaths()?.forEach {
                    add(FileBoxRequest(it))
                }
            }

        return fileBox.observeFiles(FileBoxMultiRequest(fileBoxRequestList = requestList))
    }
}

/*
 * Casts a FileBoxResponse to FileBoxResponseSuccess; any other subtype throws ClassCastException,
 * so filter with DownloadedSuccessFilter first.
 */
package com.elvalia.japperlib.data.source.remote.downloader

import com.elvalia.filebox.core.FileBoxResponse

object DownloadedSuccessMapper : Function1<FileBoxResponse, FileBoxResponse.FileBoxResponseSuccess> {

    override fun invoke(it: FileBoxResponse): FileBoxResponse.FileBoxResponseSuccess {
        return it as FileBoxResponse.FileBoxResponseSuccess
    }
}

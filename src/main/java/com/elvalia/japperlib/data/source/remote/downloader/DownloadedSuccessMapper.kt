package com.elvalia.japperlib.data.source.remote.downloader

import com.elvalia.filebox.core.FileBoxResponse

object DownloadedSuccessMapper : Function1<FileBoxResponse, FileBoxResponse.Success> {

    /**
     * Unchecked cast: any response other than Success throws ClassCastException.
     */
    override fun invoke(it: FileBoxResponse): FileBoxResponse.Success {
        return it as FileBoxResponse.Success
    }
}

/*
 * A predicate that passes only FileBoxResponseSuccess responses, so DownloadedSuccessMapper's cast
 * cannot fail after it.
 */
package com.elvalia.japperlib.data.source.remote.downloader

import com.elvalia.filebox.core.FileBoxResponse

object DownloadedSuccessFilter : Function1<FileBoxResponse, Boolean> {

    override fun invoke(it: FileBoxResponse): Boolean {
        return it is FileBoxResponse.FileBoxResponseSuccess
    }
}

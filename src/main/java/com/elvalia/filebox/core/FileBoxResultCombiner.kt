/*
 * Combines an array of per-file responses into one overall result as an RxJava Function, so every
 * element must be a FileBoxResponse or the cast throws. Each response maps to a Status, with
 * progress counted as loading. While any response is loading, the whole result stays loading. Once
 * none are loading, a single error turns the result into an error, and otherwise it is success.
 */
package com.elvalia.filebox.core

import io.reactivex.functions.Function

internal class FileBoxResultCombiner : Function<Array<Any>, FileBoxResult> {

    override fun apply(t: Array<Any>): FileBoxResult {
        val receivedResponses = t.map { it as FileBoxResponse }

        val statuses = receivedResponses.map {
            when (it) {
                is FileBoxResponse.FileBoxResponseSuccess -> Status.SUCCESS
                is FileBoxResponse.FileBoxResponseLoading -> Status.LOADING
                is FileBoxResponse.FileBoxResponseProgress -> Status.LOADING
                is FileBoxResponse.FileBoxResponseError -> Status.ERROR
            }
        }

        // Completed once no response is still loading
        val isCompleted = !statuses.any { it == Status.LOADING }

        val resultStatus = when {
            isCompleted -> {
                when (statuses.any { it == Status.ERROR }) {
                    true -> Status.ERROR
                    false -> Status.SUCCESS
                }
            }
            else -> Status.LOADING
        }

        var downloadProgress = 0f

        receivedResponses.forEach {
            if (it is FileBoxResponse.FileBoxResponseProgress) {
                downloadProgress += it.progress
            }
        }

        downloadProgress /= receivedResponses.size.toFloat()

        // Ends up holding the last error in the list; it is non-null whenever the status is ERROR,
        // because that status requires at least one error response.
        var throwable: Throwable? = null
        receivedResponses.forEach {
            if (it is FileBoxResponse.FileBoxResponseError) {
                throwable = it.throwable
            }
        }

        return when (resultStatus) {
            Status.SUCCESS -> FileBoxResult.FileBoxResultSuccess(receivedResponses)
            Status.ERROR -> FileBoxResult.FileBoxResultError(throwable!!, receivedResponses)
            Status.LOADING -> FileBoxResult.FileBoxResultLoading(receivedResponses)
        }
    }
}

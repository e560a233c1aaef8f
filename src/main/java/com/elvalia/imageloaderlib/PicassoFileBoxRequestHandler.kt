package com.elvalia.imageloaderlib

import android.graphics.BitmapFactory
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filebox.core.FileBoxService
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import java.io.IOException

/**
 * Lets Picasso load http(s) images through the file box, so each image is downloaded once and
 * then read from its stored file.
 */
class PicassoFileBoxRequestHandler(private val fileBox: FileBoxService) : RequestHandler() {

    override fun canHandleRequest(data: Request): Boolean {
        val scheme = data.uri?.scheme
        return scheme == "http" || scheme == "https"
    }

    override fun load(request: Request, networkPolicy: Int): Result {
        // Picasso calls this on its own worker thread, so waiting for the download is allowed.
        val response = fileBox.fetchItem(FileBoxRequest(request.uri.toString()))
            .filter { it is FileBoxResponse.FileBoxResponseSuccess || it is FileBoxResponse.FileBoxResponseError }
            .blockingFirst()
        if (response is FileBoxResponse.FileBoxResponseError) {
            throw IOException("File box could not load ${request.uri}", response.throwable)
        }
        val bitmap = BitmapFactory.decodeFile(response.record.originalFilePath)
            ?: throw IOException("Cannot decode ${response.record.originalFilePath}")
        return Result(bitmap, Picasso.LoadedFrom.DISK)
    }
}

package media

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

/**
 * Asks the media scanner to index the file as soon as it is constructed, so the saved image shows
 * up in the gallery.
 */
class MediaScanner(context: Context, private val file: File) :
    MediaScannerConnection.MediaScannerConnectionClient {

    private val connection = MediaScannerConnection(context.applicationContext, this)

    init {
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        connection.scanFile(file.absolutePath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection.disconnect()
    }
}

package runnables

import androidx.core.os.o_2

import com.elvalia.cartoonlib.ui.process.view.faces.FacesLayout

import g0.FontFileBuffers
import g0.e_2

/**
 * type 0 expects the emoji loader and any other value a FacesLayout; a mismatched target throws
 * ClassCastException.
 */
class TaskRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val loader = target as androidx.emoji2.text.g_2.b_2

                // Stop early if h is already null; every access to h happens under this same lock.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    // Fetch the font info from the font provider.
                    val result = loader.d()
                    val resultCode = result.resultCode
                    if (resultCode == 2) {
                        // Result code 2 only takes the lock before failing below.
                        synchronized(loader.d) {}
                    }
                    // Any non-zero code aborts, and the catch below reports it through the
                    // callback.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    // Each a call is paired with a b call in a finally, so both are closed even
                    // when creation throws.
                    val metadata = try {
                        o_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = e_2.a.b(loader.a, arrayOf(result), 0)
                        val buffer = FontFileBuffers.mapFile(loader.a, result.uri)
                        // Both the typeface and the mapped buffer are required; either being null
                        // fails the load.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            o_2.a_2.a("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.h_2(typeface, EmojiMetadataReader.read(buffer))
                        } finally {
                            o_2.a_2.b()
                        }
                    } finally {
                        o_2.a_2.b()
                    }
                    // h is read again under the lock because it can become null while loading
                    // runs.
                    synchronized(loader.d) {
                        val callback = loader.h
                        if (callback != null) {
                            callback.b(metadata)
                        }
                    }
                    // Clean up the loader once the metadata has been delivered.
                    loader.b()
                    // Returning here skips the cleanup after the catch, so b runs once on success.
                    return
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        val callback = loader.h
                        if (callback != null) {
                            callback.a(e)
                        }
                    }
                }
                // Clean up the loader after a failure as well.
                loader.b()
            }
            else -> {
                val layout = target as FacesLayout
                with(layout) {
                    binding.recyclerView.apply {
                        scrollHelper.recyclerView = this
                        scrollHelper.handler.apply {
                            // Clearing all pending callbacks first keeps a single scroll loop
                            // posted.
                            removeCallbacksAndMessages(null)
                            postDelayed(scrollHelper.runnable, 10L)
                        }
                    }
                    // Fade the layout in over 1000 ms.
                    animate().alpha(1f).setDuration(1000).start()
                }
            }
        }
    }
}

package app.wrapper

import android.view.View
import androidx.core.view.updatePadding
import androidx.core.view.v1_2
import com.google.android.material.internal.y_2
import com.google.android.material.search.SearchView
import functions.ResultConsumer
import java.io.File
import rx.CompletableEmitter
import rx.CompletableOnSubscribe

class BoundListener(val target: Any?) : CompletableOnSubscribe, y_2.b_2, ResultConsumer {

    // Deletes the cached files that do not belong to the current version
    override fun subscribe(emitter: CompletableEmitter) {
        val magicCache = target as MagicCache

        // listFiles gives null for a missing directory, so nothing is deleted then; delete results
        // are ignored.
        val oldCacheFiles = File(magicCache.directory)
            .listFiles()
            ?.filter {
                with(it) {
                    // A name containing the version digits anywhere is kept, e.g. version 12 also
                    // keeps a name containing 112.
                    !name.contains(magicCache.version.toString())
                }
            }

        oldCacheFiles?.forEach { it.delete() }
    }

    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val function = target as (Any?) -> Unit

        function.invoke(value)
    }

    override fun b(view: View, insets: v1_2, padding: y_2.c_2): v1_2 {
        val searchBar = (target as SearchView).i
        val isRtl = y_2.f(searchBar)
        // In right-to-left layouts the start and end padding swap sides.
        val paddingStart = isRtl.let { if (it) padding.c else padding.a }
        val paddingEnd = isRtl.let { if (it) padding.a else padding.c }
        searchBar.updatePadding(
            left = paddingStart + insets.c(),
            top = padding.b,
            right = paddingEnd + insets.d(),
            bottom = padding.d,
        )
        return insets
    }
}

/*
 * Adapts one owner object to three callback interfaces, each casting owner to its own type: a
 * mapping call, a folder listing emitted as one result, and a predicate that runs a function.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.invokeChecked
import com.applovin.impl.tl
import files.FileController
import if_.u_2
import if_.w_2
import lf.j_2
import java.io.File

// Shared callback; the owner's type depends on the interface it is used through.
internal class ArtisanShareFileLister(private val owner: Any): j_2, n.a_2, w_2 {
    override fun apply(p0: Any): Any {
        return com.applovin.impl.sdk.ad.b_2.z(owner as com.applovin.impl.sdk.ad.b_2, p0 as tl)
    }

    /**
     * listFiles returns null for a missing or unreadable folder, so the emitter then gets an empty
     * list instead of null. Subfolders are emitted too.
     */
    override fun b(emitter: u_2) {
        val controller = owner as FileController
        val files = controller.folderProvider.getFolder(controller.folderKey).listFiles()
        val result = (files?.toList() ?: ArrayList<File>())
        emitter.onSuccess(result)
    }

    /**
     * A non-Boolean result throws ClassCastException.
     */
    override fun test(p0: Any): Boolean {
        val function = owner as (Any?) -> Any?
        return invokeChecked(function, "\$tmp0", p0, "p0", p0) as Boolean
    }
}

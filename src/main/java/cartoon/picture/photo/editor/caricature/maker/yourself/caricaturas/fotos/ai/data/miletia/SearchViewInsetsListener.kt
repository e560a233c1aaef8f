/*
 * Wraps one untyped target for two interfaces. a casts target to SearchView, passes it with the
 * insets to SearchView.a, and returns the same insets object. accept calls target as a lambda
 * whatever kind is, so a target of the wrong type throws ClassCastException.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import android.view.View
import androidx.core.view.d0_2
import androidx.core.view.v1_2
import com.google.android.material.search.SearchView
import functions.ResultConsumer

class SearchViewInsetsListener(private val target: Any?, private val kind: Int) : ResultConsumer<Any?>, d0_2 {

    override fun a(view: View, insets: v1_2): v1_2 {
        SearchView.a(target as SearchView, insets)
        return insets
    }

    override fun accept(p0: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as (Any?) -> Any?
                function(p0)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as (Any?) -> Any?
                function(p0)
            }
        }
    }
}

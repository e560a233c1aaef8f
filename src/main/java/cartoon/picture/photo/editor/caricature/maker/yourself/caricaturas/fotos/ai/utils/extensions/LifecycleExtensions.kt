/*
 * Collects a flow into a UI callback for a fragment's view.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.i1_2
import kotlinx.coroutines.launch

/**
 * Needs a live view, because viewLifecycleOwner is read here; collection runs only while the view
 * is at least state.
 */
fun Fragment.collectStateFlow(flow: i1_2<Any?>, state: Lifecycle.State, updateUi: (Any?) -> Unit) {
    viewLifecycleOwner.lifecycleScope
        .launch { flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, state).collectLatest { updateUi(it) } }
}

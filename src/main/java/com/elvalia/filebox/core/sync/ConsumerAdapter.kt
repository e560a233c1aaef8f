package com.elvalia.filebox.core.sync

/**
 * Passes each consumed value to the given function.
 */
class ConsumerAdapter(private val function: (Any?) -> Unit) : lf.g_2<Any?> {

    /**
     * The value, including null, is passed to the function unchanged.
     */
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}

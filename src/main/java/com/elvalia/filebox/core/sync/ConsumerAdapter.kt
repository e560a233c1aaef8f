package com.elvalia.filebox.core.sync

/**
 * Passes each consumed value to the given function.
 */
class ConsumerAdapter(private val function: (Any?) -> Unit) : io.reactivex.functions.Consumer<Any?> {

    /**
     * The value, including null, is passed to the function unchanged.
     */
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}

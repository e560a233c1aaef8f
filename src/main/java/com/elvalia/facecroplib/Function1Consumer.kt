package com.elvalia.facecroplib

import io.reactivex.functions.Consumer as ResultConsumer

/**
 * Adapts a plain Kotlin function to ResultConsumer and passes each value through unchanged.
 */
class Function1Consumer(private val listener: Function1<Any?, Unit>) : ResultConsumer<Any?> {
    override fun accept(value: Any?) {
        this.listener.invoke(value)
    }
}
